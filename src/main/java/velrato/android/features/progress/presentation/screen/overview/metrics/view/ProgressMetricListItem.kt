/*
 * Describes one metric row, keyed by its metricType string. It always reports view type 0 and
 * unique id 0, so two rows differ only through equals and hashCode, which both use metricType.
 */
package velrato.android.features.progress.presentation.screen.overview.metrics.view

import velrato.android.common.presentation.adapter.ListItem

class ProgressMetricListItem(val metricType: String) : ListItem {
    override val viewType: Int get() {
        return 0
    }

    /**
     * Every instance returns 0, so this id cannot tell two metric rows apart.
     */
    override val uniqueId: Long get() {
        return 0
    }

    override fun toString(): String {
        return "ProgressMetricListItem(metricType=$metricType)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ProgressMetricListItem) {
            return false
        }
        return metricType == other.metricType
    }

    override fun hashCode(): Int {
        return metricType.hashCode()
    }
}
