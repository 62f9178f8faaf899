/*
 * Names the achievements sync job and links it to its worker class.
 */
package velrato.android.features.achievements.domain.sync

import velrato.android.common.domain.sync.worker.SyncWorkerManager

/**
 * The achievements sync, enqueued as unique work under its name.
 */
enum class AchievementSyncWorkerType {
    ACHIEVEMENT_SYNC;

    /**
     * Built lazily, once per constant; the name here is "achievement_sync".
     */
    val type: SyncWorkerManager.SyncWorkerType by lazy {
        SyncWorkerManager.SyncWorkerType(name.lowercase(), AchievementSyncWorker::class.java)
    }
}
