/*
 * Builds Retrofit clients for one microservice at a time, with every request signed by that
 * service's access token. Each build makes a retrieve interactor from the user's credentials and
 * wraps it in a refresh interactor. An interceptor takes that refresh interactor and goes into an
 * OkHttp client together with the transparency and app-information providers. The injected fields
 * are filled by field injection after construction. No create method may run before the injector
 * has set them.
 */
package velrato.android.common.data.api

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.auth.AccessTokenV3Interceptor
import velrato.android.common.data.api.auth.AccessTokenV3RetrieveInteractor
import velrato.android.common.data.api.auth.FitzoneAccessTokenV3RefreshInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.networking.api.ApiResourcesMicroservices
import velrato.android.networking.factory.OkHttpClientFactory
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * What the clients of the microservices are built from: the user, the providers of the request
 * headers, and whether the development backend is used ("dev.usetest").
 */
class MicroservicesNetworkingFactory @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var userCredentialsProvider: UserCredentialsProvider

    @Inject
    lateinit var certificateTransparencyProvider: CertificateTransparencyProvider

    @Inject
    lateinit var appInformationProvider: AppInformationProvider

    @Inject
    lateinit var actAsOtherAccountProvider: ActAsOtherAccountProvider

    /**
     * Read from the preferences on each access, never cached.
     */
    val isDevEnvironment: Boolean
        get() = VelratoAppBase.prefs.getBoolean("dev.usetest")

    /**
     * A client of the service's API whose requests carry the service's access token, fetched with
     * the user's credentials and refreshed when it has expired.
     */
    inline fun <reified T> createWithFitzoneAccessToken(serviceType: ApiResourcesMicroservices.ServiceType): T =
        createRetrofitWithServiceAccessToken(serviceType).create(T::class.java)

    /**
     * Public because the public inline createWithFitzoneAccessToken calls it, and a public inline
     * function may only call public members.
     */
    fun createRetrofitWithServiceAccessToken(serviceType: ApiResourcesMicroservices.ServiceType): Retrofit {
        // Read once per build so the token requests, the interceptor and the base URL all target
        // the same backend, even if the setting changes meanwhile.
        val useTest = isDevEnvironment
        val retrieveInteractor = AccessTokenV3RetrieveInteractor(userCredentialsProvider.credentials, serviceType, useTest)
        val interceptor = AccessTokenV3Interceptor(FitzoneAccessTokenV3RefreshInteractor(retrieveInteractor), context, useTest)
        val client = OkHttpClientFactory.createClient(interceptor, certificateTransparencyProvider, appInformationProvider)
        return Retrofit.Builder()
            .client(client)
            .baseUrl(ApiResourcesMicroservices.getBaseUrl(serviceType, useTest))
            .addConverterFactory(OkHttpClientFactory.createMoshiConverterFactory())
            .build()
    }
}
