/*
 * A selectable row for one body metric definition, always of the primary view type, whose equality
 * and hashing cover both the definition and the selection flag.
 */
package velrato.android.features.progress.presentation.screen.selector.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinition

class BodyMetricsListItem(val bodyMetricDefinition: BodyMetricDefinition, var isSelected: Boolean) : ListItem {
    override val uniqueId: Long = 0
    override val viewType: Int = BodyMetricsAdapterViewType.PRIMARY

    /**
     * Mixes the flag in as 1 or 0 on top of the definition's hash to match equals; because
     * isSelected is a var, toggling it changes the hash.
     */
    override fun hashCode(): Int {
        var result = bodyMetricDefinition.hashCode()
        result = 31 * result + (if (isSelected) 1 else 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BodyMetricsListItem) return false

        if (this.bodyMetricDefinition != other.bodyMetricDefinition) return false
        if (this.isSelected != other.isSelected) return false

        return true
    }

    override fun toString(): String {
        return "BodyMetricsListItem(bodyMetrics=$bodyMetricDefinition, isSelected=$isSelected)"
    }
}
