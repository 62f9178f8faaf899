package velrato.android.networking.factory.interceptor

import android.util.Base64
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.networking.api.auth.IUserCredentialsProvider
import okhttp3.Interceptor
import okhttp3.Response

class ApiUserAuthInterceptor(
    userCredentialsProvider: UserCredentialsProvider
) : Interceptor {
  private val userCredentialsProvider: IUserCredentialsProvider = userCredentialsProvider

  override fun intercept(chain: Interceptor.Chain): Response {
    val credentials = userCredentialsProvider.credentials

    val request = chain.request()

    // Start building the request
    val requestBuilder = request.newBuilder()

    // Every request is labelled JSON, whatever its body.
    requestBuilder.header("Content-Type", "application/json")

    if(credentials.isLoggedInWithEmail) {
      val authorization = String.format("Basic %s",
          Base64.encodeToString("${credentials.username}:${credentials.password}".toByteArray(), Base64.NO_WRAP))

      // Set the authorization header.
      // If either the email or password is null, the provided value will contain the string "null".
      requestBuilder.header("Authorization",authorization)
    }

    // Set private_club_group_id param for data segregation
    if (credentials.isLoggedInDataSegregatedClub) {
      // Assumes the club id is set whenever the data-segregated flag is true; otherwise this
      // throws.
      val clubId = credentials.dataSegregatedClubId!!

      // Built from the original URL, so any URL set earlier on requestBuilder would be replaced.
      val uri = request.url.newBuilder()
          .setQueryParameter("private_club_group_id", clubId.toString())
          .build()

      requestBuilder.url(uri)
    }

    return chain.proceed(requestBuilder.build())
  }
}
