/*
 * Pairs each sync kind with a worker class found by reflection and a work name equal to the
 * constant's name in lower case. For example, FULL_SYNC gives the name "full_sync" and the class
 * FitnessFullSyncWorker in this enum's own package, so every listed worker class has to live in
 * that package.
 */
package velrato.android.virtuagym.domain.sync.worker

import androidx.work.ListenableWorker
import velrato.android.common.domain.sync.worker.SyncWorkerManager

/**
 * The app's sync workers, each under the unique work name that SyncWorkerManager enqueues it by.
 * A worker is named by its class name, the way WorkManager itself creates it, and resolved when
 * its type is first used.
 */
enum class FitnessSyncWorkerType(private val workerClassName: String) {
    LOGIN_SYNC("FitnessLoginSyncWorker"),
    FULL_SYNC("FitnessFullSyncWorker"),
    FROM_BACKGROUND_SYNC("FitnessFromBackgroundSyncWorker"),
    TO_BACKGROUND_SYNC("FitnessToBackgroundSyncWorker"),
    CLUB_SYNC("ClubSyncWorker"),
    ACTIVITY_SYNC("FitnessActivitySyncWorker"),
    ACTIVITY_DIRTY_SYNC("FitnessActivityDirtySyncWorker"),
    CHALLENGE_UPDATE_SYNC("FitnessChallengeUpdateSyncWorker"),
    JOINED_GROUPS_SYNC("FitnessJoinedGroupsSyncWorker"),
    NOTIFICATION_SYNC("FitnessNotificationSyncWorker"),
    COACH_CLIENTS_SYNC("CoachClientsSyncWorker"),
    COACH_SELECTED_CLIENT_SYNC("CoachSelectedClientSyncWorker");

    /**
     * Computed once per constant. A missing class throws ClassNotFoundException and a class that
     * isn't a ListenableWorker makes asSubclass throw ClassCastException, both at first access.
     */
    val type: SyncWorkerManager.SyncWorkerType by lazy {
        val workerClass = Class.forName(FitnessSyncWorkerType::class.java.name.substringBeforeLast('.') + "." + workerClassName)
        SyncWorkerManager.SyncWorkerType(name.lowercase(), workerClass.asSubclass(ListenableWorker::class.java))
    }
}
