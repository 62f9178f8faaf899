/*
 * Carries everything the graph row needs: the definition used for units and axis formatting, the
 * metric shown as the current value, the series whose first and last entries give the delta, the
 * chart entries with their time frame, and whether edit and delete controls appear.
 */
package velrato.android.features.progress.presentation.screen.detail.view.list

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.graph.GraphDayEntries
import velrato.android.common.presentation.widget.graph.TimeFrame
import velrato.android.features.progress.domain.model.bodymetric.BodyMetric
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

class ProgressDetailGraphItem(
    val definition: BodyMetricDefinition,
    val bodyMetric: BodyMetric?,
    val bodyMetrics: List<BodyMetric>,
    val graphDayEntries: GraphDayEntries,
    val showCallOut: Boolean,
    val timeFrame: TimeFrame
) : ListItem {

    /**
     * A constant, so every graph item reports the same ID of -1.
     */
    override val uniqueId: Long get() {
        return -1
    }

    override val viewType: Int get() {
        return ProgressDetailAdapter.ViewType.PROGRESS_DETAIL_GRAPH_ITEM
    }

}
