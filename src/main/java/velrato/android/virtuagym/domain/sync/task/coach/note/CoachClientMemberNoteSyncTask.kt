/*
 * Chains two Single sources in order, so the server has the local edits before the download
 * replaces the stored notes. A failure in either step ends the chain in OnSyncError.
 */
package velrato.android.virtuagym.domain.sync.task.coach.note

import velrato.android.common.domain.sync.OnSuccessLogTime
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.task.SyncTask
import javax.inject.Inject
import rx.Single
import rx.SingleSubscriber

/**
 * Sends the selected coach client's notes written or changed here, then downloads the client's
 * notes.
 */
class CoachClientMemberNoteSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var sendUnsyncedMemberNotes: SendUnsyncedMemberNotes
    @Inject lateinit var downloadMemberNotes: DownloadMemberNotes

    override fun sync(): Single<Number> = Single.create<Number> { subscriber -> runSync(this, subscriber) }

    companion object {
        @JvmStatic
        fun runSync(task: CoachClientMemberNoteSyncTask, subscriber: SingleSubscriber<in Number>) {
            // flatMap starts the download only after sending succeeds, and the value passed on is
            // the download's result.
            Single.create(task.sendUnsyncedMemberNotes)
                .flatMap { Single.create(task.downloadMemberNotes) }
                .subscribe(OnSuccessLogTime(subscriber, "coach client member note sync finished"), OnSyncError(subscriber))
        }
    }
}
