/*
 * Applies certificate transparency checks to requests unless the provider reports a test or
 * acceptance setup, in which case the request passes through unchanged. Otherwise it builds the
 * library's interceptor, with a log list service and host patterns, and hands the chain to it.
 */
package velrato.android.networking.factory.interceptor

import com.appmattus.certificatetransparency.BasicAndroidCTLogger
import com.appmattus.certificatetransparency.certificateTransparencyInterceptor
import com.appmattus.certificatetransparency.loglist.LogListDataSourceFactory
import velrato.android.common.data.api.CertificateTransparencyProvider
import velrato.android.networking.api.auth.ICertificateTransparencyProvider
import okhttp3.Interceptor
import okhttp3.Response

class CertificateTransparencyInterceptor(
    certificateTransparencyProvider: CertificateTransparencyProvider
) : Interceptor {

    private val certificateTransparencyProvider: ICertificateTransparencyProvider = certificateTransparencyProvider

    override fun intercept(chain: Interceptor.Chain): Response {
        // Either flag alone is enough to skip the checks.
        if (certificateTransparencyProvider.useTest() || certificateTransparencyProvider.useAcceptance()) {
            return chain.proceed(chain.request())
        } else {
            // The library interceptor and its log list service are built anew inside every
            // intercept call, not once per instance.
            return certificateTransparencyInterceptor {
                logger = BasicAndroidCTLogger(false)
                setLogListService(LogListDataSourceFactory.createLogListService(
                    baseUrl = "https://www.gstatic.com/ct/log_list/v3/"
                ))

                +"*.fitnessapp.example"
                +"*.badssl.com"
            }.intercept(chain)
        }
    }
}
