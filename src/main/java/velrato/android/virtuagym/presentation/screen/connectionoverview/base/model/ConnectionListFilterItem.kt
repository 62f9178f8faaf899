/*
 * Pairs one connection filter with a mutable selected flag; each filter constant carries the
 * string resource used for its label.
 */
package velrato.android.virtuagym.presentation.screen.connectionoverview.base.model

import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ConnectionListFilterItem(val filter: ConnectionFilter) {
    var selected: Boolean = false

    enum class ConnectionFilter(val displayResId: Int) {
        HEART_RATE_MONITORS(R.string.heart_rate_monitors),
        SCALES(R.string.scales),
        EXTERNAL_CONNECTIONS(R.string.connections)
    }
}
