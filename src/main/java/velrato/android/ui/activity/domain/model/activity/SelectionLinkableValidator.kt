/*
 * Checks a mixed list of selected UI items before linking. canLinkActivities counts the linkable
 * and linked activity items and compares the id pairs of diary day items in list order. It allows
 * linking only when all compared diary items share one id pair and at least two activity items are
 * selected. hasNoLinkedActivities checks the item types in the list.
 */
package velrato.android.ui.activity.domain.model.activity

import androidx.core.util.Pair
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import javax.inject.Inject

class SelectionLinkableValidator @Inject constructor() {

    companion object {

        fun canLinkActivities(items: ArrayList<Any>): Boolean {
            // Cover cases like: [LA(PlanInstance=2, Date=x), LA(PlanInstance=2, Date=x)], so two activities of the same plan instance
            // on the same date while at the same time making sure to cover [NA, LA, LA, NA] so non-consecutive LAs (result: false)
            var isConsecutive = true
            // Becomes false as soon as one diary item's id pair differs from the one before it.
            var isOfTheSamePlanInstance = true
            // Holds the id pair of the last diary item seen, or null before the first one.
            var previousPlanInstanceId: Pair<Long, Long>? = null
            // Counts only LinkableActivityListItem and LinkedActivitiesListItem entries; diary
            // items are compared but not counted here.
            var activityCount = 0

            items.forEach {
                when {
                    it is LinkableActivityListItem || it is LinkedActivitiesListItem<*> -> activityCount++
                }
                // After the first mismatch no more pairs are compared, so the false result stays.
                if (isConsecutive) {
                    val isActivityDiaryListItem = it is ActivityDiaryDayItem
                    if (isActivityDiaryListItem || it is LinkedActivitiesDiaryDayListItem) {
                        val planInstanceId: Pair<Long, Long> = when {
                            isActivityDiaryListItem -> {
                                (it as ActivityDiaryDayItem).planInstanceIds
                            }
                            it is LinkedActivitiesDiaryDayListItem -> {
                                it.linkedIds
                            }
                            else -> {
                                Pair(0, 0)
                            }
                        }
                        // The first diary item has no predecessor and counts as a match. Pair
                        // equality compares both elements: (2,5) then (2,5) matches, while (2,5)
                        // then (3,5) does not.
                        isOfTheSamePlanInstance = previousPlanInstanceId?.equals(planInstanceId) ?: true
                        isConsecutive = isOfTheSamePlanInstance
                        previousPlanInstanceId = planInstanceId
                    }
                }
            }

            if (!isOfTheSamePlanInstance) {
                return false
            }

            // Two selected activity items with matching pairs give true; a single item gives
            // false.
            return (activityCount >= 2)
        }

        /**
         * Returns true for an empty list, otherwise only when every item is a
         * LinkedActivitiesListItem.
         */
        fun hasNoLinkedActivities(items: ArrayList<Any>): Boolean {
            items.let {
                if (items.isEmpty()) {
                    return true
                }
            }
            return items.all { it is LinkedActivitiesListItem<*> }
        }
    }
}
