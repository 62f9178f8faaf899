/*
 * Defines a list row that carries no device data: only viewType is set, and every other member
 * returns zero, an empty string, false or null.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.common.data.unit.Timestamp

class ConnectionListSupportedDevicesItem : ConnectionListItem {
    /**
     * The presenter appends this row after the heart rate monitors when a third-party device is
     * available.
     */
    override val viewType: Int = 1

    override fun getPrimaryButtonTextResId(): Int = 0

    override val name: String = ""

    override val uniqueId: Long
        get() = 0

    override fun getConnectButtonTextResId(): Int = 0

    override fun getSubtitleResId(): Int = 0

    override fun hasPrimaryButton(): Boolean = false

    override fun hasConnectButton(): Boolean = false

    override fun getImageResId(): Int = 0

    override val isEnabled: Boolean
        get() = false

    override fun getTimestamp(): Timestamp? = null

    override fun getSortOrder(): Int = 0
}
