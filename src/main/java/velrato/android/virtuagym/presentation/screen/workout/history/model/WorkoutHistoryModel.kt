/*
 * Supplies workout history lists by passing the injected active user id to the repository, which
 * does all the querying and filtering.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class WorkoutHistoryModel @Inject constructor() {

    @Inject
    lateinit var repository: WorkoutHistoryItemRepository

    @Inject
    lateinit var userDetails: UserDetails

    suspend fun findRecentActive(): List<WorkoutHistoryItem> {
        val nowDate = Timestamp.Factory.now()
        // Passed as from, this caps start_date at the end of that day; now, passed as till,
        // requires end_date on or after today's midnight.
        val firstWeekOfPastInTimestamp = Timestamp.Factory.startOfDayOffset(7)
        return repository.findActiveFromTill(userDetails.activeUserId, firstWeekOfPastInTimestamp, nowDate)
    }

    suspend fun findAll(): List<WorkoutHistoryItem> {
        return repository.findAll(userDetails.activeUserId)
    }
}
