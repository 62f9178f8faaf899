/*
 * Describes the Fitbit row of the connection overview list as a UserConnectionListItem, with fixed
 * drawables and strings, no last sync time and a mutable connection state.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.connections.domain.model.fitbit.Fitbit
import velrato.android.features.connections.domain.model.userconnection.UserConnection
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class FitbitConnectionListItem(val fitbit: Fitbit) : UserConnectionListItem {
    /**
     * Re-read from the shared preferences on every access, with false passed as the fallback, so
     * the row follows later changes to the flag.
     */
    override val isEnabled: Boolean
        get() = SharedHelpers.getBoolean(VelratoAppBase.prefs, "fitbit.connection_enabled", false)

    override val iconRes = R.drawable.img_fitbit_logo_4x

    /**
     * Shares type 3 with the Life Fitness item, while Google Fit uses 2.
     */
    override val type = 3

    override val logoRes = R.drawable.img_fitbit_logo_4x

    override val app = UserConnection.App.FITBIT

    /**
     * Resolved once when the item is built, not on each read.
     */
    override val name = fitbit.resourceRetriever.getString(R.string.fitbit_name)

    override val subtitleRes = R.string.fitbit_subtitle

    override val secondaryTextRes = 0

    override val isPremiumOnly = false

    override val isTipVisible = true

    override val lastSyncTimestamp: Timestamp? = null

    /**
     * Starts as LOADING and is the only var here, so callers change it in place.
     */
    override var connectionState = UserConnectionListItem.ConnectionState.LOADING

    override val uniqueId = 0L

    override val connectLabelRes = R.string.connect
}
