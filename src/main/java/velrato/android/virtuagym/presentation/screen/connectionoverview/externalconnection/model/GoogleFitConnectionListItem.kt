/*
 * Describes the Google Fit row of the connection overview list as a plain ConnectionListItem,
 * without an app or connection state. Its enabled flag and last sync time are read live, and
 * everything else is fixed when the item is built. The nested TipDetails pairs a visibility flag
 * with the tip's title and description strings.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.connections.domain.model.googlefit.GoogleFit
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class GoogleFitConnectionListItem(val googleFit: GoogleFit) : ConnectionListItem {

    override val isEnabled: Boolean
        get() = SharedHelpers.getBoolean(VelratoAppBase.prefs, "google_fit.connection_enabled", false)

    override val iconRes = R.drawable.ic_google_fit

    override val type = 2

    override val logoRes = R.drawable.ic_google_fit

    override val name = googleFit.resourceRetriever.getString(R.string.google_fit_name)

    override val subtitleRes = R.string.google_fit_subtitle

    override val lastSyncTimestamp: Timestamp
        get() = googleFit.getLastSyncTimestamp()

    override val isPremiumOnly = false

    override val isTipVisible = false

    override val secondaryTextRes = 0

    override val connectLabelRes = 0

    override val uniqueId = 0L

    /**
     * Checked once at construction, so a location permission granted later is not seen by this
     * instance.
     */
    val isPermissionGranted = googleFit.permissionChecker.hasLocationPermission()

    class TipDetails(val isVisible: Boolean) {
        val titleRes = R.string.google_fit_tip_title
        val descriptionRes = R.string.google_fit_tip_description
    }
}
