/*
 * Assigns saved order numbers to activities based on their position in a list of list items.
 * fetchOrderNumbers first flattens the list so that each linked group contributes its member
 * activities in place. It then looks up each activity by its linkedId, sets its order and saves it
 * through the data mapper. All these updates are combined into one Single with zipAll.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.common.extensions.zipAll
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkableActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesListItem
import javax.inject.Inject
import rx.Single

@StabilityInferred(parameters = 0)
class ActivityListItemOrderInteractor @Inject constructor() {

    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDataMapper: ActivityDataMapper

    fun fetchOrderNumbers(items: List<ListItem>): Single<*> {
        val linkableActivityItems = mutableListOf<LinkableActivityListItem>()
        items.forEach { listItem ->
            when (listItem) {
                is LinkableActivityListItem -> {
                    linkableActivityItems.add(listItem)
                }
                is LinkedActivitiesListItem<*> -> {
                    linkableActivityItems.addAll(listItem.linkedActivities)
                }
            }
        }

        val singleList = ArrayList<Single<Int>>()
        // Order numbers start at 1 and follow the flattened position, so [A, group(B, C), D] gives
        // A=1, B=2, C=3, D=4. Items of any other type are skipped and take no number.
        linkableActivityItems.forEachIndexed { index, listItem ->
            singleList += activityRepository.findByLocalId(listItem.linkedId)
                .flatMap { activity -> activity.order = index + 1; activityDataMapper.updateActivity(activity) }
        }
        return singleList.zipAll()
    }
}
