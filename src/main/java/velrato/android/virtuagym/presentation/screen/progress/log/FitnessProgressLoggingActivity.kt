/*
 * Activity for logging a progress update. It shows a Neo Health Onyx shop banner when an Onyx
 * model is enabled, the metric is trackable and no device address is stored. The user must also
 * lack coaching features and, if they have a primary club, that club must be freemium coaching or
 * have a stored affiliate shop link.
 */
package velrato.android.virtuagym.presentation.screen.progress.log

import android.text.TextUtils
import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.features.progress.presentation.screen.log.view.ProgressLoggingActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Activity to log a progress update; shows a Neo Health Onyx banner when applicable.
 */
class FitnessProgressLoggingActivity : ProgressLoggingActivity() {

    @Inject
    lateinit var navigatorExternalDevices: NavigatorExternalDevices

    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx

    @Inject
    lateinit var neoHealthOnyxSe: NeoHealthOnyxSe

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    override fun injectDependencies() {
        Injector.getComponent(this).inject(this)
    }

    override fun createActivityComponent() {
        // Opens the shop URL from a string resource through the external devices navigator.
        navigatorExternalDevices.openShop(getString(R.string.neo_health_onyx_banner_url))
    }

    override fun showMetricType(bodyMetricType: String) {
        val isNeoHealthOnyxSupported = neoHealthOnyx.isEnabled || neoHealthOnyxSe.isEnabled
        // getTrackableIds returns an array, spread into a list for contains. Only the plain Onyx
        // model's ids are checked here.
        val isCorrectBodyMetric = listOf(*neoHealthOnyx.getTrackableIds()).contains(bodyMetricType)
        // A stored MAC address on either model counts as a set device.
        val isDeviceMacAddressSet = neoHealthOnyx.hasMacAddress() || neoHealthOnyxSe.hasMacAddress()
        // For example, a user with no coaching features and no primary club gives true. A user
        // with coaching features always gives false, whatever the club.
        val isNotClubSpecificAffiliateNeoHealthApp = !userDetails.hasCoachingFeatures() && (!userDetails.hasPrimaryClub() || clubFeatures.isFreemiumCoaching() || !TextUtils.isEmpty(VelratoAppBase.prefs.getString("primary_club.neo_health_affiliate_club_shop_link", "")))


        // All four conditions must hold to show the banner. This method only shows it, never hides
        // it.
        if (isNeoHealthOnyxSupported && isCorrectBodyMetric && !isDeviceMacAddressSet && isNotClubSpecificAffiliateNeoHealthApp) {
            val neoHealthBanner = findViewById<View>(R.id.neo_health_banner)
            UIExtensionsUtils.show(neoHealthBanner)
        }
    }

    companion object

}
