/*
 * Opens external destinations for the devices feature through the injected ExternalActionHandler:
 * a shop page with any affiliate query parameters from preferences appended, or the connection
 * overview screen. Both fields are field-injected, so they must be set before either method is
 * called.
 */
package velrato.android.features.devices.presentation.navigation

import android.content.Intent
import android.text.TextUtils
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListFilterItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity
import javax.inject.Inject

class NavigatorExternalDevices @Inject constructor() {

    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var externalActionHandler: ExternalActionHandler

    /**
     * Any exception while building or opening the URL is recorded with Logger and swallowed, so
     * the caller never sees a failure.
     */
    fun openShop(shopUrl: String) {
        try {
            var url = shopUrl
            // The shop link is read from the primary club settings once the club features are injected.
            val neoHealthAffiliateClubLink = clubFeatures.let {
                VelratoAppBase.prefs.getString("primary_club.neo_health_affiliate_club_shop_link", "")
            }
            // TextUtils.isEmpty is true for null as well as "", so with no stored link the shop
            // URL is opened unchanged.
            if (!TextUtils.isEmpty(neoHealthAffiliateClubLink)) {
                // Only the text after the first "?" is kept. For example, a stored link
                // "host/club?a=1&b=2" yields "a=1&b=2", which then becomes either "shop/x?a=1&b=2"
                // or, if the URL already has a query, "shop/x?p=3&a=1&b=2".
                val neoHealthAffiliateClubParams = neoHealthAffiliateClubLink.split("?")[1]
                if (url.contains("?")) {
                    url += "&$neoHealthAffiliateClubParams"
                } else {
                    url += "?$neoHealthAffiliateClubParams"
                }
            }
            externalActionHandler.openWebUrl(url)
        } catch (exception: Exception) {
            Logger.recordException(exception)
        }
    }

    // The connection overview with the heart rate monitors preselected.
    fun openHeartRateDevices() {
        val context = externalActionHandler.context
        val intent = Intent(context, ConnectionOverviewActivity::class.java)
            .putExtra("preselected_filter", ConnectionListFilterItem.ConnectionFilter.HEART_RATE_MONITORS)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
