/*
 * Fetches QR code data for the signed-in member from the QR code microservice. Each public call
 * first gets a bearer token through getAuthToken, then calls the Retrofit client with that token,
 * the current club id and the stored member id. getQrCode hands back the raw Retrofit response, or
 * null when no token is obtained. getResamaniaQrData instead turns every outcome into a
 * ResamaniaQrData that holds either the identifiers and width or a localized error text. Error 101
 * means no token was obtained, and 102 means the request or the parsing of its result failed. The
 * injected fields must be set before either call.
 */
package velrato.android.qr_code_check_in.presentation.screen.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Language
import velrato.android.common.data.api.UserCredentialsProvider
import velrato.android.common.data.api.auth.AccessTokenV3RetrieveInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.logging.Logger
import velrato.android.networking.api.ApiResourcesMicroservices
import velrato.android.networking.api.response.KeyCloakTokenResponse
import velrato.android.networking.factory.OkHttpClientFactory
import velrato.android.qr_code_check_in.model.QrCodeApiClient
import velrato.android.qr_code_check_in.model.QrCodeResponse
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import okhttp3.ResponseBody
import org.json.JSONObject
import retrofit2.Response

class QrCodeGeneratorRetrieveInteractor @Inject constructor() {
  @Inject
  lateinit var resourceRetriever: ResourceRetriever

  @Inject
  lateinit var userCredentialsProvider: UserCredentialsProvider

  @Inject
  lateinit var userDetails: UserDetails

  /**
   * Built on first use, so useTest is evaluated before the base URL is chosen.
   */
  private val apiClient: QrCodeApiClient by lazy {
    OkHttpClientFactory.createRetrofit(
        ApiResourcesMicroservices.getBaseUrl(ApiResourcesMicroservices.ServiceType.QR_CODE, useTest))
      .create(QrCodeApiClient::class.java)
  }

  // The test server is never used for the QR code service.
  private val useTest: Boolean by lazy {
    VelratoAppBase.getPrefs()
    false
  }

  suspend fun getQrCode(): Response<QrCodeResponse>? {
    return getAuthToken()?.let {
      // Passes 0 as the fallback value for the stored member id.
      val memberId = SharedHelpers.getLong(VelratoAppBase, "member.member_id", 0L)
      apiClient.getExternalQrCode(
          "${it.token_type} ${it.access_token}",
          userDetails.getCurrentClubId(),
          memberId
      )
    }
  }

  suspend fun getResamaniaQrData(): ResamaniaQrData {

    // A missing token ends the call early with error 101 and every data field null.
    val authToken = getAuthToken() ?: return ResamaniaQrData(identificatorId = null, badgeNumber = null,
        error = "${resourceRetriever.getString(R.string.qr_code_error_101)} (101)",
        widthPercentage = null)
    val memberId = SharedHelpers.getLong(VelratoAppBase, "member.member_id", 0L)

    try {
      val response = apiClient.getResamaniaQrCodeInformation(
          "${authToken.token_type} ${authToken.access_token}",
          userDetails.getCurrentClubId(),
          memberId,
          Language.supportedDeviceLocale.language
      )

      // Only a successful response records the sync time, so the tracker reflects the last good
      // fetch.
      if (response.isSuccessful) {
        CommonSyncTimestampTracker.setSyncTimestamp(
            CommonSyncTimestampTracker.Options.RESAMANIA_INFORMATION, Timestamp.Factory.now())
        // The body is asserted non-null; a null body throws inside the try and becomes error 102
        // below.
        val resamaniaData = response.body()!!
        return ResamaniaQrData(identificatorId = resamaniaData.identificator_id,
            badgeNumber = resamaniaData.badge_number, error = null,
            widthPercentage = resamaniaData.size_requirements.width_percentage)
      } else {
        // A non-success status returns the server's message text, or error 102 when that text
        // cannot be parsed.
        val errorMessage = parseErrorMessage(response.errorBody())
        return ResamaniaQrData(identificatorId = null, badgeNumber = null, error = errorMessage,
            widthPercentage = null)
      }
    } catch (e: Exception) {
      // Any exception from the request or from reading the body yields error 102.
      return ResamaniaQrData(identificatorId = null, badgeNumber = null,
          error = "${resourceRetriever.getString(R.string.qr_code_error_102)} (102)",
          widthPercentage = null)
    }
  }

  /**
   * Returns the token body only on a successful response; an unsuccessful status returns null
   * without logging, while a thrown error is logged and then returns null.
   */
  private suspend fun getAuthToken(): KeyCloakTokenResponse? {
    try {
      val accessTokenResponse = AccessTokenV3RetrieveInteractor(userCredentialsProvider.getCredentials(),
          ApiResourcesMicroservices.ServiceType.QR_CODE, useTest).retrieveToken()
      if (accessTokenResponse.isSuccessful) {
        return accessTokenResponse.body()
      }
    } catch (e: Throwable) {
      Logger.recordException(e)
    }

    return null
  }

  /**
   * Expects a JSON body with string fields error_code and message. A null body, invalid JSON or a
   * missing field falls into the catch and returns the localized error 102.
   */
  private fun parseErrorMessage(responseBody: ResponseBody?): String {
    return try {
      // An OkHttp response body can be read only once, so it is read here into a string.
      val errorResult = responseBody!!.string()
      val json = JSONObject(errorResult)
      val errorCode = json.getString("error_code")
      val errorMessage = json.getString("message")
      Logger.recordMessage("Resamania - API error: errorCode: $errorCode, errorMessage: $errorMessage")
      errorMessage
    } catch (e: Exception) {
      Logger.recordMessage("Resamania - Exception in parsing error result: ${e.message}")
      "${resourceRetriever.getString(R.string.qr_code_error_102)} (102)"
    }
  }
}
