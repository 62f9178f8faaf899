/*
 * Collects option values in insertion order so they can be passed to the UserSettings constructor.
 */
package velrato.android.common.domain.model.usersettings

import velrato.android.common.domain.model.usersettings.UserSettings.UserSettingsOption

/**
 * Builder class for UserSettings
 */
class UserSettingsBuilder {

    val settings: LinkedHashMap<UserSettingsOption, Int> = LinkedHashMap()

    /**
     * Putting an option a second time replaces its value but keeps its original position.
     */
    fun putSetting(userSettingsOption: UserSettingsOption, value: Int) {
        settings.put(userSettingsOption, value)
    }
}
