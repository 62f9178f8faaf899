/*
 * Holds shared, mutable state for grouping diary day items by plan: total and pending counters,
 * plan keys mapped to their items, and a plan index.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import androidx.core.util.Pair
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import java.util.HashMap
import java.util.LinkedHashMap
import javax.inject.Inject

class ActivityDiaryDayListItemPlanGrouper @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    var totalCount = 0
    var pendingCount = 0

    /**
     * LinkedHashMap keeps the groups in the order their keys were first inserted.
     */
    var groupedPlans: MutableMap<String?, MutableList<ActivityDiaryDayItem?>?> = LinkedHashMap()
    // Plan key to the plan instance ids (local, remote) of the plan's first item.
    val planIndex = HashMap<String, Pair<Long, Long>>()

    companion object
}
