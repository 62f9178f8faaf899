/*
 * One recorded body metric shown as a list row, along with its definition for formatting and
 * whether it may be checked; selected is mutable state written by the row's checkbox.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

class ProgressDetailListItem(
    val definition: BodyMetricDefinition,
    val bodyMetric: BodyMetric,
    val selectable: Boolean) : ListItem {

    var selected: Boolean = false

    override val uniqueId: Long get() {
        // localId must be set, or the !! throws.
        return bodyMetric.localId!!
    }

    override val viewType: Int get() {
        return ProgressDetailAdapter.ViewType.PROGRESS_DETAIL_LIST_ITEM
    }

}
