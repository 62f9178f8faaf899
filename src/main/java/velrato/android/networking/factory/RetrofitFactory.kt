/*
 * Assembles the main authenticated Retrofit instance. createRetrofit builds each interceptor from
 * its provider and stacks them on a client from OkHttpClientFactory.newClientBuilder. It uses the
 * shared Moshi converter, so every request passes through user auth, API key, act-as, app
 * information and OAuth token handling in that order.
 */
package velrato.android.networking.factory

import velrato.android.common.data.api.ActAsOtherAccountProvider
import velrato.android.common.data.api.AppInformationProvider
import velrato.android.common.data.api.CertificateTransparencyProvider
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.networking.factory.interceptor.ActAsOtherAccountInterceptor
import velrato.android.networking.factory.interceptor.ApiKeyInterceptor
import velrato.android.networking.factory.interceptor.ApiUserAuthInterceptor
import velrato.android.networking.factory.interceptor.AppInformationInterceptor
import velrato.android.networking.factory.interceptor.CertificateTransparencyInterceptor
import velrato.android.vg_oauth.domain.networking.VgOauthAccessTokenInterceptor
import retrofit2.Retrofit

/*
 * RestAdapter factory for Retrofit requests
 */
object RetrofitFactory {
  fun createRetrofit(
      baseUrl: String,
      userCredentialsProvider: UserCredentialsProvider,
      actAsOtherAccountProvider: ActAsOtherAccountProvider,
      certificateTransparencyProvider: CertificateTransparencyProvider,
      appInformationProvider: AppInformationProvider,
      vgOauthAccessTokenInterceptor: VgOauthAccessTokenInterceptor
  ): Retrofit {
    val userAuthInterceptor = ApiUserAuthInterceptor(userCredentialsProvider)
    val apiKeyInterceptor = ApiKeyInterceptor()
    // Passing true turns on the query-parameter rewriting in ActAsOtherAccountInterceptor, not
    // just its blocking of writes.
    val actAsOtherAccountInterceptor = ActAsOtherAccountInterceptor(
        actAsOtherAccountProvider,
        true)
    val certificateTransparencyInterceptor = CertificateTransparencyInterceptor(
        certificateTransparencyProvider)
    val appInformationInterceptor = AppInformationInterceptor(appInformationProvider)

    // Order matters here. A write blocked by the act-as interceptor returns its 499 response
    // before app information and the OAuth token interceptor run, though user auth and the API key
    // have already been applied. Certificate transparency is a network interceptor, so it never
    // sees those blocked requests.
    val okHttpClient = OkHttpClientFactory.newClientBuilder()
        .addNetworkInterceptor(certificateTransparencyInterceptor)
        .addInterceptor(userAuthInterceptor)
        .addInterceptor(apiKeyInterceptor)
        .addInterceptor(actAsOtherAccountInterceptor)
        .addInterceptor(appInformationInterceptor)
        .addInterceptor(vgOauthAccessTokenInterceptor)
        .build()

    return Retrofit.Builder()
        .client(okHttpClient)
        .addConverterFactory(OkHttpClientFactory.createMoshiConverterFactory())
        .baseUrl(baseUrl)
        .build()
  }

  /**
   * V2 and V3 carry no data or behaviour of their own.
   */
  object BaseUrl {
    object V2
    object V3
  }

  /**
   * Two mutable slots that stay null until a caller assigns them; nothing in this file fills them.
   */
  class RetrofitVariants {
    var primaryRetrofit: Retrofit? = null
    var secondaryRetrofit: Retrofit? = null
  }
}
