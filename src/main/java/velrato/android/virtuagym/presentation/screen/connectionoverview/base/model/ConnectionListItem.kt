/*
 * Describes one row of the connections overview as a set of resource ids and flags, each with a
 * default, so an implementation overrides only what its row shows. A resource id of 0 means the
 * row has no such element. The getter methods return the matching properties, so overriding a
 * property also changes its getter; hasConnectButton is true exactly when connectLabelRes is
 * non-zero.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

/**
 * A row of the connections overview: a Bluetooth device, an external app connection, Google Fit
 * or the supported devices entry. The view type picks the delegate (ConnectionOverviewAdapter
 * ListItemType: device 0, supported devices 1, Google Fit 2, user connection 3); it defaults to
 * the item's type.
 */
interface ConnectionListItem : ListItem {

    val name: String

    val isEnabled: Boolean

    val type: Int get() = 0

    val iconRes: Int get() = 0

    val logoRes: Int get() = 0

    val subtitleRes: Int get() = 0

    val secondaryTextRes: Int get() = 0

    val connectLabelRes: Int get() = 0

    val isPremiumOnly: Boolean get() = false

    val isTipVisible: Boolean get() = false

    val lastSyncTimestamp: Timestamp? get() = null

    /**
     * The adapter's delegate choice therefore follows type, unless an item overrides viewType
     * itself.
     */
    override val viewType: Int get() = type

    fun getImageResId(): Int = iconRes

    fun getSubtitleResId(): Int = subtitleRes

    fun hasPrimaryButton(): Boolean = false

    fun getPrimaryButtonTextResId(): Int = 0

    fun hasConnectButton(): Boolean = connectLabelRes != 0

    fun getConnectButtonTextResId(): Int = connectLabelRes

    fun getTimestamp(): Timestamp? = lastSyncTimestamp

    fun getSortOrder(): Int = 0
}
