/*
 * Downloads booked club events only when the permission check allows club features; otherwise it
 * emits 0 without contacting the server.
 */
package velrato.android.virtuagym.domain.sync.task.clubevent

import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import rx.Single
import javax.inject.Inject

class ClubEventSyncTask @Inject constructor() : SyncTask() {

    @Inject
    lateinit var syncPermissionInteractor: SyncPermissionInteractor

    @Inject
    lateinit var downloadClubEvents: DownloadClubEvents

    override fun sync(): Single<Number> {
        // Starting from just(0) and flatMapping delays the permission check until someone
        // subscribes, so it is evaluated on each sync run rather than once when sync() is called.
        return Single.just(0)
                .flatMap {
                    if (syncPermissionInteractor.canSyncWithClubFeatures()) {
                        Single.create(downloadClubEvents)
                    } else {
                        Single.just<Number>(0)
                    }
                }
    }

}
