package velrato.android.common.domain.api.user.requester

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.AppPackage
import velrato.android.common.data.api.jsonModel.MapJsonModelsToEntities
import velrato.android.common.data.api.request.ApiRequestGet
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.json.ParseApiResponseToJsonModels
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestGet
import velrato.android.common.domain.api.user.request.UserCurrentApiRequestPut
import velrato.android.common.domain.api.user.response.UserCurrentApiResponseParser
import velrato.android.common.domain.model.user.User
import velrato.android.common.domain.model.user.UserMapper
import velrato.android.logging.Logger
import app.strings.MiscUtils
import org.json.JSONException
import org.json.JSONObject
import rx.Single
import rx.functions.Func1
import javax.inject.Inject

open class UserRequester @Inject constructor() : ApiRequester(), IUserRequester {

    @Inject
    lateinit var apiResponseParser: UserCurrentApiResponseParser

    @Inject
    lateinit var userMapper: UserMapper

    @Inject
    lateinit var appPackage: AppPackage


    /**
     * The user is mapped into the JSON body before the PUT is sent.
     */
    override fun putCurrent(remoteUser: User): Single<ApiResponse> {

        val body = userMapper.toJsonRequestBody(remoteUser)
        return sendRequest(UserCurrentApiRequestPut(body))
    }

    /**
     * Get the current user from the API endpoint 'user/current', which supports delta sync.
     *
     * @return the fetched [User] [Single]
     */
    override fun getCurrent(): Single<User> {
        return fetchUser(UserCurrentApiRequestGet(appPackage))
    }

    /**
     * Gets the [User] returned by the given GET request.
     *
     * @param get A GET request, e.g. [UserCurrentApiRequestGet].
     * @return the fetched [User] [Single]
     */
    fun fetchUser(get: ApiRequestGet): Single<User> {
        // The steps below run in order, so the offset is stored before parsing, even if parsing
        // fails later.
        val fetchedObservable = sendRequest(get)

        // Keep track of the device/server time diff in seconds, based on this request's response from the server.
        val deviceServerDiffTime = fetchedObservable.map(StoreDeviceServerTimeOffset())

        val parsedObservable = deviceServerDiffTime.map(ParseApiResponseToJsonModels(apiResponseParser))
        val observable = parsedObservable.map(MapJsonModelsToEntities(userMapper))
        // Only the first user is returned; an empty list throws when indexed.
        return observable.map { users -> users[0] }

    }

    /**
     * Passes the response through unchanged; its only effect is storing the time offset in prefs.
     */
    inner class StoreDeviceServerTimeOffset : Func1<ApiResponse, ApiResponse> {

        override fun call(response: ApiResponse): ApiResponse {
            var timestamp: Timestamp

            try {
                val timestampJsonObject = JSONObject(response.responseBody)
                val timestampValue = timestampJsonObject.getLong("timestamp")

                // Depending on the API version we use either seconds or milliseconds as input
                // for our Timestamp classes.
                if (response.requestUrl.contains("v0", ignoreCase = false)) {
                    timestamp = Timestamp.Factory.fromSeconds(timestampValue)
                } else {
                    timestamp = Timestamp.Factory.fromMillis(timestampValue)
                }
            } catch (e: JSONException) {
                Logger.recordException(e)
                // Without a readable timestamp, the device clock is used instead.
                timestamp = Timestamp.Factory.now()
            }

            val serverTimestampSeconds = timestamp.toEpochSeconds()
            // A non-positive server time leaves the stored offset unchanged.
            if (serverTimestampSeconds > 0) {
                val currentTimestamp = MiscUtils.currentTimestampMillis(Timestamp.Factory)
                VelratoAppBase.prefs.putLong(currentTimestamp - serverTimestampSeconds, "device_server_time_offset_seconds")
            }
            return response
        }
    }

}
