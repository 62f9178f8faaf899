/*
 * Builds the list items for one diary day and answers questions about future days of a plan day.
 * getPageItemsForDay loads the day's items and groups those of the same plan instance under one
 * key, while each other item keeps its own key. It then flattens the groups in insertion order and
 * merges linked activities into superset items. The grouping uses planGrouper's index, counters
 * and map, which the method resets at the start of every call. The two Single queries run a
 * repository lookup from the next day onward when subscribed.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.LinkedActivitiesListItemGrouper
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import javax.inject.Inject
import rx.Single

class ActivityDiaryDayInteractor @Inject constructor() {

    @Inject
    lateinit var repository: ActivityDiaryDayItemRepository

    @Inject
    lateinit var activityRepository: ActivityRepository

    /**
     * Its planIndex, pendingCount, totalCount and groupedPlans are overwritten by every
     * getPageItemsForDay call.
     */
    @Inject
    lateinit var planGrouper: ActivityDiaryDayListItemPlanGrouper

    @Inject
    lateinit var linkedActivitiesListItemGrouper: LinkedActivitiesListItemGrouper

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun getPageItemsForDay(timestamp: Timestamp, label: String?): List<ListItem> {
        val planItems = ArrayList<ActivityDiaryDayItem?>()

        // Load all activity and training plan items into memory.
        val pageItems = repository.findForDay(timestamp, label)

        // Split the items into training plans and activities.
        val groupedPlans: MutableMap<String?, MutableList<ActivityDiaryDayItem?>?> = LinkedHashMap<String?, MutableList<ActivityDiaryDayItem?>?>()
        // The reset keeps keys and counters from a previous day out of this one, and groupedPlans
        // is pointed at the new map.
        planGrouper.planIndex.clear()
        planGrouper.pendingCount = 0
        planGrouper.totalCount = 0
        planGrouper.groupedPlans = groupedPlans
        for (item: ActivityDiaryDayItem in pageItems) {
            if (item.hasPlanInstance) {
                var planKey: String? = null
                // A linear search over the plans seen so far, where the first entry whose ids
                // match the item wins.
                for (entry in planGrouper.planIndex.entries) {
                    if (item.matchesPlanInstanceIds(entry.value)) {
                        planKey = entry.key
                        break
                    }
                }
                if (planKey == null) {
                    // The pre-increment makes the first new plan "plan_instance_1" and the next
                    // one "plan_instance_2". The new plan's ids are stored so later items of the
                    // same instance find this key.
                    planKey = "plan_instance_" + ++planGrouper.pendingCount
                    planGrouper.planIndex.put(planKey, item.planInstanceIds)
                }
                val pendingItems: MutableList<ActivityDiaryDayItem?>? = groupedPlans.get(planKey)
                // The group is copied and re-put. LinkedHashMap keeps a key's first insertion
                // position when it is put again, so a plan stays where its first item appeared.
                val mutablePendingItems: MutableList<ActivityDiaryDayItem?> = pendingItems?.let { ArrayList(it) } ?: mutableListOf()
                mutablePendingItems.add(item)
                groupedPlans.put(planKey, mutablePendingItems)
            } else {
                // Each item without a plan gets its own key, such as "activity_1". For items A
                // (plan p), B (no plan) and C (plan p), the map becomes plan_instance_1:[A, C] and
                // activity_1:[B], which flattens to A, C, B.
                val planKey = "activity_" + ++planGrouper.totalCount
                groupedPlans.put(planKey, mutableListOf<ActivityDiaryDayItem?>(item))
            }
        }

        // Collect the items of all plan and activity groups in their grouped order.
        for (planInstanceId: Map.Entry<String?, MutableList<ActivityDiaryDayItem?>?> in groupedPlans.entries) {
            // if key containes Activity or plan instance add to items list
            val key = planInstanceId.key!!
            // Every key built above contains one of these substrings, so every group is collected.
            if (key.contains("plan_instance") || key.contains("activity")) {
                planItems.addAll(planInstanceId.value!!)
            }
        }

        // add all items
        val list: MutableList<ActivityDiaryDayItem?> = ArrayList<ActivityDiaryDayItem?>()
            .apply {
                addAll(planItems)
            }


        // Nulls are dropped first. For each run of linked activities, the lambda keeps only the
        // ActivityDiaryDayItem elements and wraps them in one superset item.
        val listWithSuperSets = LinkedActivitiesListItemGrouper.groupLinkedActivities(originalList = list.filterNotNull(), createLinkedItem = {
            val diaryDayItems = ArrayList<ActivityDiaryDayItem>()
            for (`object`: Any? in it) {
                if (`object` is ActivityDiaryDayItem) {
                    diaryDayItems.add(`object`)
                }
            }
            LinkedActivitiesDiaryDayListItem(diaryDayItems)
        })

        return listWithSuperSets
    }
    /**
     * The days after [day] on which the same plan instance holds activities of [planDay], one
     * timestamp (start of day) per day, earliest first.
     */
    fun getFuturePlanDays(day: Timestamp, planInstanceIds: androidx.core.util.Pair<Long, Long>, planDay: Int): Single<List<Timestamp>> =
        Single.fromCallable {
            // The search starts at midnight of the next day. Activities without plannedFor are
            // dropped, and distinct plus sorted turn times such as 09:00 and 18:00 on one day into
            // a single start-of-day timestamp.
            activityRepository.findAllFromTill(day.plusDays(1).withTime(0, 0, 0), planInstanceIds.first, planInstanceIds.second, userDetails.activeUserId)
                .filter { it.planDayIndex == planDay }
                .mapNotNull { it.plannedFor?.withTime(0, 0, 0) }
                .distinct()
                .sorted()
        }

    /** Whether a day after [day] of the same plan instance holds activities of [planDay]. */
    fun getFuturePlanDayActivities(planDay: Int, userId: Long, planId: Long, planInstanceId: Long, day: Timestamp): Single<Boolean> =
        Single.fromCallable {
            // Unlike getFuturePlanDays, this uses the given userId instead of the active user, and
            // any stops at the first matching activity.
            activityRepository.findAllFromTill(day.plusDays(1).withTime(0, 0, 0), planId, planInstanceId, userId)
                .any { it.planDayIndex == planDay }
        }
}
