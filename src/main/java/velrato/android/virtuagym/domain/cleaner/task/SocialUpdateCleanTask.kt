/*
 * clean() awaits deletion of all stored social updates, then clears the SOCIAL_UPDATES last-sync
 * timestamp, so a failed delete leaves the timestamp in place.
 */
package velrato.android.virtuagym.domain.cleaner.task

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.virtuagym.domain.db.socialupdate.SocialUpdateDataMapper
import velrato.android.virtuagym.domain.db.socialupdate.operation.DeleteAllSocialUpdates
import velrato.android.virtuagym.domain.sync.timestamptracker.SyncTimestampTracker
import javax.inject.Inject

class SocialUpdateCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var socialUpdateDataMapper: SocialUpdateDataMapper

    suspend fun clean() {
        val deleteSocialUpdates = DeleteAllSocialUpdates()
        deleteSocialUpdates.executeSuspend()

        // Unlike the inherited clearLastSync used by the other clean tasks, this call goes to
        // SyncTimestampTracker directly.
        SyncTimestampTracker.clearLastSync(SyncTimestampTracker.Options.SOCIAL_UPDATES)
    }
}
