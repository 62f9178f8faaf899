/*
 * Builds the OkHttpClient for an HttpModule and caches it on the module, so later calls with the
 * same module reuse one client. The static providesHttpClient does the work. It reads a
 * test-environment flag from the app prefs and a context from the common injector component, so
 * both must be ready before the first call.
 */
package velrato.android.common.injection.module

import android.content.Context
import dagger.internal.DaggerGenerated
import dagger.internal.Factory
import dagger.internal.QualifierMetadata
import dagger.internal.ScopeMetadata
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.CertificateTransparencyProvider
import velrato.android.common.injection.CommonInjector
import velrato.android.networking.factory.interceptor.CertificateTransparencyInterceptor
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public class HttpModule_ProvidesHttpClientFactory : Factory<OkHttpClient> {
    override fun `get`(): OkHttpClient {
        throw NullPointerException()
    }

    public companion object {
        // Builds the client once and caches it on the module.
        @JvmStatic
        public fun providesHttpClient(module: HttpModule): OkHttpClient {
            // Only the first call per module builds a client; later calls go straight to the
            // return.
            if (module.okHttpClient == null) {
                val certificateTransparencyInterceptor =
                    CertificateTransparencyInterceptor(CertificateTransparencyProvider())
                // The "dev.usetest" preference picks the environment handed to the access-token
                // interceptor.
                val useTestEnvironment = VelratoAppBase.prefs.getBoolean("dev.usetest")
                val context: Context = CommonInjector.component.context()
                val accessTokenInterceptor = VgOauthAccessTokenInterceptor.create(context, useTestEnvironment)
                val builder = OkHttpClient.Builder()
                // As a network interceptor it runs on each actual network request, redirects
                // included, while the token interceptor below runs once per call at the
                // application level.
                builder.addNetworkInterceptor(certificateTransparencyInterceptor)
                builder.addInterceptor(accessTokenInterceptor)
                val unit = TimeUnit.SECONDS
                // Ten seconds each for connecting and for reading; no write or call timeout is set
                // here, so OkHttp's defaults apply to those.
                builder.connectTimeout(10L, unit)
                builder.readTimeout(10L, unit)
                module.okHttpClient = builder.build()
            }
            return module.okHttpClient
                ?: throw UninitializedPropertyAccessException("lateinit property okHttpClient has not been initialized")
        }
    }
}
