/*
 * Runs the club sync. In the food tracker app it only downloads and stores the clubs. Otherwise
 * the download is followed by ClubSyncStep 0, which rereads the stored clubs, and ClubSyncStep 1,
 * which fetches club entities when any clubs exist. ClubSyncOnSuccess and OnSyncError then
 * complete the outer Single.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.db.club.ClubRepository
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject
import rx.Single

class ClubSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var downloadClubs: DownloadClubs
    /**
     * downloadClubEntities and clubRepository are read by ClubSyncStep, so injection has to finish
     * before syncClubs is called.
     */
    @Inject lateinit var downloadClubEntities: DownloadClubEntities
    @Inject lateinit var clubRepository: ClubRepository
    @Inject lateinit var syncBus: SyncBus
    @Inject lateinit var userDetails: UserDetails

    override fun syncClubs(): Single<Number> {
        Logger.d("Run club sync task")
        return  if (userDetails.isFoodTrackerApp) {
            // map casts the download result, and a value that is not a Number makes map emit a
            // ClassCastException as an error.
            Single.create (downloadClubs).map { it as Number }
        } else {
            Single.create<Number> { singleSubscriber ->
                // download the clubs, then sync the club entities when clubs are stored locally
                val onSuccess = ClubSyncOnSuccess(singleSubscriber, this, CommonSyncTimestampTracker.Options.CLUB)
                Single.create(downloadClubs)
                        .flatMap(ClubSyncStep(this, 0))
                        .flatMap(ClubSyncStep(this, 1))
                        .subscribe(onSuccess, OnSyncError(singleSubscriber))
            }
        }

    }
}
