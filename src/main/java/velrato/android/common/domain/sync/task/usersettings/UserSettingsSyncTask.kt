/*
 * Pulls user settings from the server into local preferences and pushes the local settings built
 * by UserSettingsSyncInteractor back. Uploads are gated by the "usersettings.lastmodified" value.
 * getRemoteChanges writes the fetched options and the last sync time. sendRequestForUpdatedObject
 * sends only when that value is positive and clears it to 0 after a success or a client error.
 */
package velrato.android.common.domain.sync.task.usersettings

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.usersettings.requester.UserSettingsRequester
import velrato.android.common.domain.model.usersettings.UserSettings
import velrato.android.common.domain.prefs.UserSettingsPrefsDataMapper
import velrato.android.common.domain.sync.movetolibrary.SyncTask
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor

import javax.inject.Inject

class UserSettingsSyncTask @Inject constructor() : SyncTask<UserSettings>() {

    @Inject lateinit var syncInteractor: UserSettingsSyncInteractor
    @Inject lateinit var userSettingsRequester: UserSettingsRequester
    @Inject lateinit var userSettingsPrefsDataMapper: UserSettingsPrefsDataMapper

    private val enabled = true

    /**
     * page is not used. A null response leaves the preferences and the last sync time unchanged.
     */
    override suspend fun getRemoteChanges(page: Int) {
        val userSettings = userSettingsRequester.fetchUserSettings()
        if (userSettings != null) {
            // The calories flag is stored as true only when the option equals exactly 1; a missing
            // option or any other number stores false. A missing avatar type is saved as 0.
            SharedHelpers.putBoolean(VelratoAppBase.Companion, "usersettings.nutrition_add_calories_burned", userSettings.getSetting(UserSettings.UserSettingsOption.ADD_NUTRITION_EXERCISE_CALORIES) == 1)
            VelratoAppBase.prefs.saveInt(userSettings.getSetting(UserSettings.UserSettingsOption.AVATAR_TYPE) ?: 0, "usersettings.avatar_type")
            updateLastSyncTime(Timestamp.Factory.now().toMillis())
        }
    }

    override suspend fun sendRequestForUpdatedObject(localObject: UserSettings) {
        val timeStamp = SharedHelpers.getLong(VelratoAppBase.Companion, "usersettings.lastmodified", 0L)
        // Zero or a negative value means no local change is pending, so no request is sent.
        if (timeStamp <= 0) {
            return
        }
        val userSettingsResponse = userSettingsRequester.saveUserSettings(localObject)
        // Other failures keep the timestamp, so a later sync sends again. A client error clears it
        // just like a success, so the same settings are not resent.
        if (userSettingsResponse.isSuccessOrClientError) {
            VelratoAppBase.prefs.saveLong(0L, "usersettings.lastmodified")
        }
    }

    override fun getInteractor(): SyncableObjectInteractor<UserSettings> {
        return syncInteractor
    }

    /**
     * Always true, because enabled is a constant.
     */
    override fun isBatchSync(): Boolean {
        return enabled
    }
}
