/*
 * Removes all club subscribed content rows with DeleteAllSubscribedContent, then calls
 * clearLastSync with the subscribed-club plan definition option.
 */
package velrato.android.activity_core.domain.cleaner

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentDataMapper
import velrato.android.common.domain.db.clubsubscribedcontent.operation.DeleteAllSubscribedContent
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class ClubSubscribedContentCleanTask @Inject constructor() : RepoCleanTask() {
    @Inject
    lateinit var clubSubscribedContentDataMapper: ClubSubscribedContentDataMapper

    suspend fun cleanClubSubscribedContent() {
        // The clear runs only after this suspend delete returns; if the delete throws,
        // clearLastSync is not reached.
        DeleteAllSubscribedContent().executeSuspend()

        clearLastSync(CommonSyncTimestampTracker.Options.PLAN_DEFINITION_SUBSCRIBED_CLUB)
    }
}
