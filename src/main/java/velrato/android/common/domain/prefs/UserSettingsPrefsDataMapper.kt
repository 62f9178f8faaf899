package velrato.android.common.domain.prefs

import javax.inject.Inject

/**
 * The user settings kept in the preferences (the "usersettings." keys); they are read and written
 * through VelratoPrefs.
 */
class UserSettingsPrefsDataMapper @Inject constructor()
