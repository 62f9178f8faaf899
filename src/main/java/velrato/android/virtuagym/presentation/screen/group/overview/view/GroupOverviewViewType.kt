/*
 * Exposes the shared sub-header view type for this screen's adapter and span lookup.
 */
package velrato.android.virtuagym.presentation.screen.group.overview.view

import velrato.android.common.presentation.adapter.ViewType

object GroupOverviewViewType {
    val subHeaderType: Int = ViewType.subHeader
}
