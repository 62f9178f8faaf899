package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class ActivityDiaryDayFuturePlanDayRemoveInteractor @Inject constructor() {

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    var removalState: RemovalState? = null

    /**
     * activityIds and labels are lists that may hold nulls; startMillis and endMillis keep the
     * time range next to date.
     */
    class RemovalState(
        val activityIds: List<Long?>,
        val labels: List<String?>,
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

    class UnsupportedActionRemoveFutureSupersetsException : Exception()

    class RemovalStateNotCreated : Exception()
}
