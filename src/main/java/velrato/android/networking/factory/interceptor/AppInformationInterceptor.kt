/*
 * Adds five app-identification headers to each outgoing OkHttp request and passes the rebuilt
 * request down the chain. The provider's appInformation is read once, at construction, so every
 * request carries the same values for this interceptor's lifetime.
 */
package velrato.android.networking.factory.interceptor

import velrato.android.common.data.api.AppInformationProvider
import velrato.android.networking.api.auth.AppInformation
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class AppInformationInterceptor constructor(
    appInformationProvider: AppInformationProvider
) : Interceptor {
    private val appInformation: AppInformation = appInformationProvider.appInformation

    override fun intercept(chain: Interceptor.Chain): Response {
        val newAppInfoRequest: Request = chain.request().newBuilder().apply {
            addHeader("App-Version", appInformation.appVersion.toString())
            addHeader("App-Id", appInformation.appId.toString())
            addHeader("App-PhoneModel", appInformation.appPhoneModel.toString())
            // Unlike the other headers, the OS version gets an "Android:" prefix instead of a
            // plain toString().
            addHeader("App-OSVersion", "Android:" + appInformation.appOSVersion)
            addHeader("App-InstallId", appInformation.appInstallId.toString())
        }.build()

        return chain.proceed(newAppInfoRequest)
    }
}
