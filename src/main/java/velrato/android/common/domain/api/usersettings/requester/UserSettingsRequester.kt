/*
 * Fetches and saves the user's settings through the settings API, running each call on the IO
 * dispatcher. A fetch sends the last user-settings sync timestamp in milliseconds and the current
 * club id, then maps the response's result into UserSettings. A save wraps the settings in a
 * request body and hands back the API's put result as it is.
 */
package velrato.android.common.domain.api.usersettings.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.usersettings.requestbody.UserSettingsRequestBody
import velrato.android.common.domain.model.usersettings.UserSettings
import velrato.android.common.domain.model.usersettings.UserSettingsMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UserSettingsRequester @Inject constructor() : ApiRequester() {

    /**
     * These fields are injected after construction, so calling either method before injection
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapper: UserSettingsMapper

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    suspend fun fetchUserSettings(): UserSettings? = withContext(Dispatchers.IO) {
        val timestamp = CommonSyncTimestampTracker
            .getTimestamp(CommonSyncTimestampTracker.Options.USER_SETTINGS)
            .toMillis()
        // A club id is only sent when one is set
        val clubId = userDetails.currentClubId.takeIf { it > 0L }
        val responseJsonModel = retrofitApiClient.userSettingsApi.get(timestamp, clubId)
        // A null body, a null result or a non-successful response each yield null, so callers
        // can't tell those cases apart.
        return@withContext responseJsonModel.body()
            ?.result
            ?.takeIf { responseJsonModel.isSuccessful }
            ?.let { mapper.mapSettings(it) }
    }

    suspend fun saveUserSettings(settings: UserSettings) = withContext(Dispatchers.IO) {
        val jsonSettings = UserSettingsRequestBody(settings)
        // This follows the same rule as the fetch: a club id of 0 or below is sent as null.
        val clubId = userDetails.currentClubId.takeIf { it > 0L }
        // The put result is returned without mapping, so the caller must check whether it
        // succeeded.
        return@withContext retrofitApiClient.userSettingsApi.put(jsonSettings, clubId)
    }
}
