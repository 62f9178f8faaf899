/*
 * Ensures every request carries exactly one api_key query parameter with a fixed value, replacing
 * any that the caller set.
 */
package velrato.android.networking.factory.interceptor

import okhttp3.Interceptor
import okhttp3.Response

internal class ApiKeyInterceptor : Interceptor {
  override fun intercept(chain: Interceptor.Chain): Response {
    val request = chain.request()
    val url = request.url.newBuilder()
        .removeAllQueryParameters("api_key")
        .addQueryParameter("api_key", "YOUR_API_KEY")
        .build()
    return chain.proceed(request.newBuilder().url(url).build())
  }
}
