/*
 * Builds the Retrofit instance for the main API by handing the injected providers to the shared
 * RetrofitFactory. All injected fields must be set before createRetrofit runs.
 */
package velrato.android.common.data.api

import android.content.Context

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.networking.factory.RetrofitFactory
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInterceptor

import javax.inject.Inject

import retrofit2.Retrofit

@StabilityInferred(parameters = 0)
class MonolithRetrofitFactory @Inject constructor() {
    @Inject
    lateinit var platformUrl: PlatformUrl

    @Inject
    lateinit var userCredentialsProvider: UserCredentialsProvider

    @Inject
    lateinit var actAsOtherAccountProvider: ActAsOtherAccountProvider

    @Inject
    lateinit var certificateTransparencyProvider: CertificateTransparencyProvider

    @Inject
    lateinit var appInformationProvider: AppInformationProvider

    @Inject
    lateinit var context: Context

    fun createRetrofit(): Retrofit {
        // This flag is read on each call, so its value is fixed into the OAuth interceptor only
        // when a Retrofit is created. An instance built earlier keeps the earlier value.
        val useTest = VelratoAppBase.prefs.getBoolean("dev.usetest")

        // The base URL is defaultDomainApi followed by "/api/". Retrofit requires that trailing
        // slash for relative endpoint paths to resolve under it.
        return RetrofitFactory.createRetrofit(
            baseUrl = "${platformUrl.defaultDomainApi}/api/",
            userCredentialsProvider = userCredentialsProvider,
            actAsOtherAccountProvider = actAsOtherAccountProvider,
            certificateTransparencyProvider = certificateTransparencyProvider,
            appInformationProvider = appInformationProvider,
            vgOauthAccessTokenInterceptor = VgOauthAccessTokenInterceptor.create(context, useTest),
        )
    }
}
