/*
 * While the provider reports act-as mode, every write request is answered with a locally built 499
 * carrying the provider's error message. If actAsEnabled is set, other requests get their query
 * parameters rewritten to target the other account. With act-as mode off, requests pass through
 * untouched.
 */
package velrato.android.networking.factory.interceptor

import velrato.android.common.data.api.ActAsOtherAccountProvider
import velrato.android.networking.api.auth.IActAsOtherAccountProvider
import kotlin.text.Regex
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody

/**
 * Used where a user can act as another user.
 */
internal class ActAsOtherAccountInterceptor(
  actAsOtherAccountProvider: ActAsOtherAccountProvider,
  private val actAsEnabled: Boolean
) : Interceptor {

  private val actAsOtherAccountProvider: IActAsOtherAccountProvider = actAsOtherAccountProvider

  override fun intercept(chain: Interceptor.Chain): Response {
    if (actAsOtherAccountProvider.isActAsOtherAccountEnabled) {
      // matches() requires the whole method name to match, so only these four verbs are blocked;
      // GET and HEAD continue.
      val mutationMethod = Regex("PUT|POST|PATCH|DELETE")
      val method = chain.request().method
      //Send mutations only for your own account when acting as another account
      if (mutationMethod.matches(method)) {
        // The request never reaches the network; the caller sees status 499 with an empty body.
        return Response.Builder()
            .code(499)
            .message(actAsOtherAccountProvider.errorMessage)
            .protocol(Protocol.HTTP_1_1)
            .body(
                "".toResponseBody(null))
            .request(chain.request())
            .build()
      }
      var request = chain.request()

      if (actAsEnabled) {
        val httpUrl = request.url.run {
          newBuilder().apply {
            // Any act_as_club parameter set by the caller is dropped, even when no user id is
            // added.
            removeAllQueryParameters("act_as_club")

            if (actAsOtherAccountProvider.isActAsAppleTestAccountEnabled) {
              setQueryParameter(
                  "apple_test_club_id",
                  actAsOtherAccountProvider.appleTestAccountClubId.toString()
              )
            }

            val userId = actAsOtherAccountProvider.actAsUserId
            // An existing act_as_user is kept, and ids of 0 or less add nothing. Example: user 42
            // with ?act_as_club=7 becomes ?act_as_user=42.
            if (userId > 0 && queryParameter("act_as_user") == null) {
              setQueryParameter("act_as_user", userId.toString())
            }
          }.build()
        }

        request = request.newBuilder().apply {
          url(httpUrl)
        }.build()
      }

      return chain.proceed(request)
    }

    return chain.proceed(chain.request())
  }

  companion object
}
