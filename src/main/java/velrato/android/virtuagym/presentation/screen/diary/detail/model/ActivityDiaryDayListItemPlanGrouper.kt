package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.common.presentation.resource.ResourceRetriever
import java.util.HashMap
import java.util.LinkedHashMap
import javax.inject.Inject

class ActivityDiaryDayListItemPlanGrouper @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Count fields start at zero, and groupedPlans and planIndex start empty.
     */
    var totalCount = 0
    var pendingCount = 0

    /**
     * A LinkedHashMap keeps plan groups in insertion order, so they are listed in the order they
     * were added.
     */
    var groupedPlans = LinkedHashMap<PlanInstance, PlanGroup>()
    val planIndex = HashMap<Int, PlanInstance>()

    companion object
}
