/*
 * Authenticates a user against the current-user endpoint and turns the outcome into an
 * AccessResponse. Requests go through apiClient from ApiRequester. OnErrorResponse turns an error
 * into an ApiResponse that keeps the status code, so the Single emits a value instead of failing.
 * ConstructAuthenticationResponse then maps a successful response to a single User, and tries to
 * read an unsuccessful one as limited-device data. requestForcedAccess first fetches the public IP
 * address through httpRequester, then PUTs a user body that contains it.
 */
package velrato.android.common.domain.api.access

import androidx.compose.runtime.internal.StabilityInferred
import com.bluelinelabs.logansquare.LoganSquare
import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.http.HttpRequester
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.rxjava.GetOne
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceResultJsonModel
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.user.request.UserApiRequestPut
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestGet
import velrato.android.common.domain.api.user.requestbody.UserJsonRequestBody
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.common.extensions.await
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.io.IOException
import javax.inject.Inject
import rx.Single
import rx.functions.Func1

@StabilityInferred(parameters = 0)
open class AccessRequester @Inject constructor() : ApiRequester(), IAccessRequester {

    @Inject
    lateinit var apiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage

    @Inject
    lateinit var httpRequester: HttpRequester

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    override fun requestAccess(email: String, password: String, ipAddress: String?): Single<AccessResponse> {
        // Local copies are needed because inside the anonymous request, the names email and
        // password refer to its own overriding properties, so returning them there would make each
        // getter call itself.
        val userEmail = email
        val userPassword = password
        return requestUserCurrent(object : UserCurrentApiRequestGet(appPackage) {
            override val authType: AuthType
                get() = AuthType.AUTH_TYPE_BASIC_AUTH

            override val email: String
                get() = userEmail

            override val password: String
                get() = userPassword
        })
    }

    /**
     * Sends the same current-user request with OAuth instead of basic auth, and suspends until the
     * Single emits.
     */
    override suspend fun fetchAccess(ipAddress: String?): AccessResponse {
        return requestUserCurrent(object : UserCurrentApiRequestGet(appPackage) {
            override val authType: AuthType
                get() = AuthType.AUTH_TYPE_VG_OAUTH
        }).await()
    }

    // Looks up the public IP address first, then sends the user with it.
    final override fun requestForcedAccess(
        email: String,
        password: String,
        sendWelcomeEmail: Boolean?
    ): Single<AccessResponse> {
        // Copied for the same shadowing reason as in requestAccess.
        val userEmail = email
        val userPassword = password
        return httpRequester.get(
            resourceRetriever.getString(R.string.hostname_api_ipify)
        ).flatMap(object : Func1<String, Single<AccessResponse>> {
            override fun call(ipAddress: String): Single<AccessResponse> {
                val body = UserJsonRequestBody(userEmail, userPassword, ipAddress)
                // sendWelcomeEmail must not be null; if it is, a NullPointerException is thrown
                // inside flatMap and reaches the subscriber as an error. The PUT response is not
                // parsed into a User, so user is always null here.
                return apiClient.sendRequest(object : UserApiRequestPut(body, sendWelcomeEmail!!) {
                    override val authType: AuthType
                        get() = AuthType.AUTH_TYPE_BASIC_AUTH

                    override val email: String
                        get() = userEmail

                    override val password: String
                        get() = userPassword
                }).onErrorReturn(OnErrorResponse())
                    .map { apiResponse -> AccessResponse(null, apiResponse, null) }
            }
        })
    }

    /**
     * The error handler comes before flatMap so that ConstructAuthenticationResponse receives
     * failed responses as well as successful ones.
     */
    fun requestUserCurrent(get: UserCurrentApiRequestGet): Single<AccessResponse> {
        return apiClient.sendRequest(get)
            .onErrorReturn(OnErrorResponse())
            .flatMap(ConstructAuthenticationResponse())
    }

    inner class OnErrorResponse : Func1<Throwable, ApiResponse> {
        override fun call(httpError: Throwable): ApiResponse {
            val response = (httpError as HttpError).httpResponse

            // A status of zero or below means no usable HTTP status, so it is replaced by -4. For
            // example, 0 becomes -4, while 401 stays 401.
            val status = if (response.statusCode > 0) {
                response.statusCode
            } else {
                // Use a custom error
                -4
            }

            return ApiResponse(status, response.getStatusMessage(), response.responseBody, response.requestMethod, response.requestUrl)
        }
    }

    inner class ConstructAuthenticationResponse : Func1<ApiResponse, Single<AccessResponse>> {
        override fun call(apiResponse: ApiResponse): Single<AccessResponse> {
            // On success the body is parsed into JSON models and mapped to entities. GetOne then
            // takes one User, which is wrapped together with the original apiResponse.
            return if (apiResponse.isSuccessful) {
                Single.just(apiResponse)
                    .map(ParseApiResponseToJsonModels(apiResponseParser))
                    .map(MapJsonModelsToEntities(userMapper))
                    .map(GetOne<User>())
                    .map(ApiResponseToAccessResponse(apiResponse))
            } else {
                // The error response may contain limited-device information.
                try {
                    // If the body cannot be read as limited-device JSON, the IOException path
                    // returns the response with no limited-device data.
                    val limitedDeviceResult = LoganSquare.parse(apiResponse.responseBody, LimitedDeviceResultJsonModel::class.java)
                    Single.just(AccessResponse(null, apiResponse, limitedDeviceResult))
                } catch (e: IOException) {
                    // Received an error that we can't process further
                    Single.just(AccessResponse(null, apiResponse, null))
                }
            }
        }
    }
}
