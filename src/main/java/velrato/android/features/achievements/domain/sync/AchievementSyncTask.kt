/*
 * Downloads achievement definitions and then achievement instances as one RxJava Single, after
 * checking whether the user may sync. Users without a primary club always pass the check. Users
 * with one pass only when some club enables the activity calendar feature. The suspend downloads
 * run inside runBlocking, which holds the subscribing thread until both finish. A failure in
 * either download is handed to OnSyncError, and the Single then emits 0L.
 */
package velrato.android.features.achievements.domain.sync

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.sync.OnSyncError
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.runBlocking
import rx.Single

/**
 * Performs a full sync of all achievements data such as template instances and user instances.
 */
class AchievementSyncTask @Inject
constructor() : SyncTask() {

    @Inject lateinit var downloadAchievementDefinitions: DownloadAchievementDefinitions
    @Inject lateinit var downloadAchievementInstances: DownloadAchievementInstances

    @Inject lateinit var syncPermissionInteractor: SyncPermissionInteractor

    override fun sync(): Single<Number> = Single.create<Number> { subscriber ->
        // a user with a primary club only syncs when the activity calendar feature is enabled
        syncPermissionInteractor.userDetails
        // Defaults to true, so the club feature check applies only to users with a primary club.
        var shouldRunSync = true

        if (syncPermissionInteractor.userDetails.hasPrimaryClub()) {
            syncPermissionInteractor.clubFeatures
            shouldRunSync = ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.ACTIVITY_CALENDAR)
        }

        if (shouldRunSync) {
            // Bridges the suspend download functions into the Rx callback by blocking the current
            // thread.
            runBlocking {
                try {
                    Logger.log("Run achievement sync task")
                    downloadAchievementDefinitions.download()
                    // Runs only after the definitions download returns; an exception there skips
                    // this call and goes straight to the catch.
                    downloadAchievementInstances.download()
                } catch (e: Throwable) {
                    OnSyncError(subscriber).call(e)
                }
            }
            Logger.log("Run achievement sync task finished")
        } else {
            Logger.log("Run achievement sync task -- SKIPPED")
        }

        // Reached on the skip path and after the try block, including after a failure was handed
        // to OnSyncError.
        subscriber.onSuccess(0L)
    }
}
