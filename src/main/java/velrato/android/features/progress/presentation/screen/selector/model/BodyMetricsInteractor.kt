/*
 * Builds the selector rows from the preferences and the definition repository, and filters an
 * already built list by name; the filter works on whatever loadBodyMetricsItems returned.
 */
package velrato.android.features.progress.presentation.screen.selector.model

import velrato.android.common.VelratoAppBase
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.features.progress.domain.model.bodymetricdefinition.BodyMetricDefinitionRepository
import javax.inject.Inject

/**
 * The rows of the metrics selector: the tracked metrics in the user's order, a divider, then the
 * other metrics by their definition order; and the rows that match a search.
 */
class BodyMetricsInteractor @Inject constructor() {

    @Inject
    lateinit var bodyMetricDefinitionRepository: BodyMetricDefinitionRepository

    suspend fun loadBodyMetricsItems(): List<ListItem> {
        val selected = VelratoAppBase.prefs.getSelectedMetrics().toList()
        val definitions = bodyMetricDefinitionRepository.getAll().sortedBy { it.order }
        // Selected types with no matching definition are dropped, and the remaining rows keep the
        // order stored in the preferences.
        val selectedItems = selected.mapNotNull { type -> definitions.firstOrNull { it.type == type } }
            .map { BodyMetricsListItem(it, true) }
        // Every definition that is not selected, still in ascending order.
        val otherItems = definitions.filter { it.type !in selected }.map { BodyMetricsListItem(it, false) }
        return ArrayList<ListItem>().apply {
            addAll(selectedItems)
            // The divider is added even when either side is empty.
            add(DividerItem)
            addAll(otherItems)
        }
    }

    /** The metric rows whose name holds [query], ignoring case; every row when the query is empty. */
    fun filterBodyMetricsItems(query: String?, items: List<ListItem>): List<ListItem> {
        if (query.isNullOrEmpty()) return items
        // Any non-empty query also drops the divider, since only BodyMetricsListItem rows can
        // match.
        return items.filter { it is BodyMetricsListItem && it.bodyMetricDefinition.name.contains(query, ignoreCase = true) }
    }

    /** The divider between the tracked metrics and the suggested ones. */
    private object DividerItem : ListItem {
        /**
         * A fixed id for the single divider instance.
         */
        override val uniqueId: Long = -1
        override val viewType: Int = BodyMetricsAdapterViewType.SUGGESTED
    }
}
