/*
 * Typed getters and setters over preference keys; every access reads or writes storage
 * immediately, with no in-memory copy, so values changed elsewhere show up at once.
 */
package velrato.android.common.presentation.screen.devsettings.model

import velrato.android.common.VelratoAppBase
import javax.inject.Inject

/**
 * The developer settings, kept in the app's preferences under "dev.*" (the test account's club
 * under "test_account_club_id").
 */
class DevSettingsModel @Inject constructor() {

    /**
     * Fetched from VelratoAppBase on every use rather than held.
     */
    private val prefs
        get() = VelratoAppBase.prefs

    var useAcceptance: Boolean
        get() = prefs.getBoolean("dev.use_acceptance")
        set(value) = prefs.putBoolean("dev.use_acceptance", value)

    /**
     * Keys must match exactly, including 'dev.usetest' without an underscore; changing a key
     * leaves the old stored value behind and unread.
     */
    var useTest: Boolean
        get() = prefs.getBoolean("dev.usetest")
        set(value) = prefs.putBoolean("dev.usetest", value)

    var actAsUser: Boolean
        get() = prefs.getBoolean("dev.act_as_user")
        set(value) = prefs.putBoolean("dev.act_as_user", value)

    /**
     * Goes to the raw SharedPreferences and defaults to 0 when unset; apply updates memory at once
     * and writes to disk in the background.
     */
    var actAsUserId: Int
        get() = prefs.sharedPreferences.getInt("dev.act_as_user_id", 0)
        set(value) = prefs.sharedPreferences.edit().putInt("dev.act_as_user_id", value).apply()

    /**
     * Empty string when never set.
     */
    var serverId: String
        get() = prefs.getString("dev.server_id", "")
        set(value) = prefs.putString("dev.server_id", value)

    /** The club of the test account; -1 when there is none. */
    var testAccountClubId: Long
        get() = prefs.getLong("test_account_club_id", -1)
        set(value) = prefs.sharedPreferences.edit().putLong("test_account_club_id", value).apply()

    /**
     * The stored key says force_cma_access_screen even though the property is named
     * useCmaAccessScreen.
     */
    var useCmaAccessScreen: Boolean
        get() = prefs.getBoolean("dev.force_cma_access_screen")
        set(value) = prefs.putBoolean("dev.force_cma_access_screen", value)

    var useVgOauthLogin: Boolean
        get() = prefs.getBoolean("dev.force_vg_oauth_authentication")
        set(value) = prefs.putBoolean("dev.force_vg_oauth_authentication", value)

    var kcIdpHint: String
        get() = prefs.getString("dev.force_vg_oauth_idp_hint", "")
        set(value) = prefs.putString("dev.force_vg_oauth_idp_hint", value)

    var vgOauthClientId: String
        get() = prefs.getString("dev.force_vg_oauth_client_id", "")
        set(value) = prefs.putString("dev.force_vg_oauth_client_id", value)
}
