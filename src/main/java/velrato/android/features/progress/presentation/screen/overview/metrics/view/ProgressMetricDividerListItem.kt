/*
 * Describes the divider row that sits among the metric rows. It holds one string resource for the
 * divider label, always reports view type 1 and unique id 0, and bases equality and hash only on
 * that resource id.
 */
package velrato.android.features.progress.presentation.screen.overview.metrics.view

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ProgressMetricDividerListItem() : ListItem {
    val textRestId: Int = R.string.client_metrics

    /**
     * ProgressMetricsFragment tells this row apart from metric rows by its Kotlin type, not by
     * this value.
     */
    override val viewType: Int get() {
        return 1
    }

    override val uniqueId: Long get() {
        return 0
    }

    override fun toString(): String {
        return "ProgressMetricDividerListItem(textRestId=$textRestId)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgressMetricDividerListItem) {
            return false
        }
        return textRestId == other.textRestId
    }

    override fun hashCode(): Int {
        return textRestId
    }
}
