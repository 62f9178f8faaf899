package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Single

class ActivityDiaryDayFuturePlanDayRemoveInteractor @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    var removalState: RemovalState? = null

    /**
     * activityIds is a list that may hold nulls; startMillis and endMillis keep the
     * time range next to date.
     */
    class RemovalState(
        val activityIds: List<Long?>,
        val labels: List<String>,
        val date: Timestamp,
        val startMillis: Long,
        val endMillis: Long,
        val sortOrder: Int
    ) {
        /**
         * Starts empty and is filled after construction.
         */
        var activities: List<Activity> = ArrayList()
    }

    /**
     * Looks up, on the days after the removal date, the activities of the same plan instance and
     * plan day whose definition is one of the removed ones, and puts them on the removal state.
     */
    fun findSimilarFutureActivities(): Single<RemovalState> {
        val state = removalState ?: return Single.error(RemovalStateNotCreated())
        return Single.fromCallable {
            val definitionIds = state.activityIds.filterNotNull()
            state.activities = activityRepository.findAllFromTill(
                state.date.plusDays(1).withTime(0, 0, 0), state.startMillis, state.endMillis, userDetails.activeUserId
            ).filter { it.planDayIndex == state.sortOrder && it.definitionRemoteId in definitionIds }
            state
        }
    }

    /**
     * Marks the similar future activities found before as deleted and gives their count. Linked
     * activities (supersets) are not removed this way.
     */
    fun removeActivitiesFromFuturePlanDays(): Single<Int> {
        val state = removalState ?: return Single.error(RemovalStateNotCreated())
        return Single.fromCallable {
            if (state.activities.any { it.linkedToNextInOrder }) {
                throw UnsupportedActionRemoveFutureSupersetsException()
            }
            runBlocking { state.activities.forEach { activityDataMapper.markAsDeleted(it) } }
            state.activities.size
        }
    }

    class UnsupportedActionRemoveFutureSupersetsException : Exception()

    class RemovalStateNotCreated : Exception()
}
