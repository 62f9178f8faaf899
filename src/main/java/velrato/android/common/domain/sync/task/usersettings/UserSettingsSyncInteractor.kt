/*
 * Builds the single local user-settings object that is uploaded during sync, from the mapper's
 * user details and a stored boolean preference. It also records the sync timestamp under the
 * user-settings key.
 */
package velrato.android.common.domain.sync.task.usersettings

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.avatartype.AvatarType
import velrato.android.common.domain.model.usersettings.UserSettings
import velrato.android.common.domain.model.usersettings.UserSettings.UserSettingsOption
import velrato.android.common.domain.model.usersettings.UserSettingsBuilder
import velrato.android.common.domain.model.usersettings.UserSettingsMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.movetolibrary.SyncableObjectInteractor

import javax.inject.Inject

class UserSettingsSyncInteractor @Inject constructor() : SyncableObjectInteractor<UserSettings>() {

    @Inject lateinit var userSettingsMapper: UserSettingsMapper

    /**
     * Always returns a one-element list. The calories flag defaults to true when no preference is
     * stored, and both options are stored as 1 or 0 integers.
     */
    override suspend fun getLocalObjects(): List<UserSettings> {
        val userDetails = userSettingsMapper.userDetails
        val shouldAddCaloriesBurnedToNutrition = SharedHelpers.getBoolean(VelratoAppBase.Companion, "usersettings.nutrition_add_calories_burned", true)
        // Only FEMALE maps to 1; every other avatar type maps to 0.
        val avatarType = if (userDetails.avatarType == AvatarType.FEMALE) 1 else 0

        val userSettingsBuilder = UserSettingsBuilder().apply {
            putSetting(UserSettingsOption.ADD_NUTRITION_EXERCISE_CALORIES, if (shouldAddCaloriesBurnedToNutrition) 1 else 0)
            putSetting(UserSettingsOption.AVATAR_TYPE, avatarType)
        }
        return listOf(UserSettings(userSettingsBuilder.settings))
    }

    /**
     * deletedTimestamp is ignored, and only timestamp is stored under the USER_SETTINGS key.
     */
    override fun saveSyncTimestamp(timestamp: Long, deletedTimestamp: Long?) {
        VelratoAppBase.syncPrefs.saveSyncTimestamp(timestamp, CommonSyncTimestampTracker.Options.USER_SETTINGS.key)
    }
}
