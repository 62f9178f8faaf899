/*
 * Deletes every stored club goal, then clears the club goals sync timestamp through the inherited
 * helper, which also logs the key.
 */
package velrato.android.common.domain.cleaner.task.club

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.clubgoal.ClubGoalDataMapper
import velrato.android.common.domain.db.clubgoal.operation.DeleteAllClubGoals
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class ClubGoalsCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject lateinit var dataMapper: ClubGoalDataMapper

    suspend fun clean() {
        // Fails early when the data mapper has not been injected
        dataMapper
        DeleteAllClubGoals().execute()
        // Reached only if the delete succeeded; a thrown error leaves the timestamp in place.
        clearLastSync(CommonSyncTimestampTracker.Options.CLUB_GOALS)
    }
}
