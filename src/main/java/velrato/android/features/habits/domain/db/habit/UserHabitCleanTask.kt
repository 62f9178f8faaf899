/*
 * Runs DeleteAllHabits, then resets the habit sync marker to 0.
 */
package velrato.android.features.habits.domain.db.habit

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.features.habits.domain.db.habit.operation.DeleteAllHabits
import javax.inject.Inject

class UserHabitCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject lateinit var dataMapper: HabitDataMapper
    @Inject lateinit var syncInteractor: HabitSyncInteractor

    suspend fun clean() {
        // Fails early when the mapper was not injected.
        dataMapper
        DeleteAllHabits().executeSuspend()
        // Runs after the delete, so getLastSyncTime then returns 0.
        syncInteractor.markSynced(0, null)
    }
}
