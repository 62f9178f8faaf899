/*
 * Deletes every stored club, clears the club sync timestamp and removes preferences whose keys
 * start with "primary_club.".
 */
package velrato.android.common.domain.cleaner.task.club

import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.club.ClubDataMapper
import velrato.android.common.domain.db.club.operation.DeleteAllClubs
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class ClubsCleanTask @Inject constructor(): RepoCleanTask() {

    @Inject lateinit var clubDataMapper: ClubDataMapper

    suspend fun clean() {
        // Fails early when the data mapper has not been injected
        clubDataMapper
        // The steps run in order, so if the delete throws, neither the timestamp nor the
        // preferences are cleared.
        DeleteAllClubs().execute()
        // Calls the tracker directly instead of clearLastSync, so that helper's log line is not
        // written.
        CommonSyncTimestampTracker.clearLastSyncTimestamp(CommonSyncTimestampTracker.Options.CLUB)
        VelratoAppBase.getPrefs().removeWithPrefix("primary_club.")
    }
}
