package velrato.android.virtuagym

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Process-wide build settings, with defaults that hold until the application overwrites them at
 * construction.
 */
object BuildFlavourConfig {
    var enabled: Boolean = false
    var flavour: String = "virtuagym"
    var buildNumber: Int = 0
    var isProduction: Boolean = true
    var googleSmartLockDisabled: Boolean = false

    // The app's own club, which the store's test account is a member of.
    const val TEST_ACCOUNT_CLUB_ID: Long = 16888L

    /**
     * The club a club-branded build belongs to (the club_id resource of the build); its log in and
     * club list are limited to that club.
     */
    fun getClubBrandedAppClubId(): Int = Virtuagym.instance.resources.getInteger(R.integer.club_id)
}
