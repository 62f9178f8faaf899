/*
 * Sync task that downloads on-demand video content only when the user may have it and the last
 * successful download is at least seven days old. sync blocks its thread with runBlocking and
 * always emits 0, whether the run was skipped, succeeded or failed. A failed download is only
 * logged. The timestamp is not moved forward, so the next sync tries again.
 */
package velrato.android.features.vod.domain.sync

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.permissions.SyncPermissionInteractor
import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.logging.Logger
import kotlinx.coroutines.runBlocking
import rx.Single
import javax.inject.Inject

internal class VideoOnDemandSyncTask @Inject constructor() : SyncTask() {
    @Inject lateinit var syncPermissionInteractor: SyncPermissionInteractor
    @Inject lateinit var downloadVideoOnDemandContent: DownloadVideoOnDemandContent

    override fun sync(): Single<Number> = Single.create<Number> { subscriber ->
        runBlocking {
            // Returning here leaves runBlocking, so the skipped case still reaches onSuccess
            // below.
            if(!shouldDownloadContent()) {
                Logger.log("Run Video on Demand sync task -- SKIPPED")
                return@runBlocking
            }

            Logger.log("Run Video on Demand sync task")
            try {
                downloadVideoOnDemandContent.downloadContent()
                // The timestamp is written only after downloadContent returns without throwing, so
                // the seven-day window restarts only on success.
                CommonSyncTimestampTracker.setTimestamp(
                    CommonSyncTimestampTracker.Options.VIDEO_ON_DEMAND,
                    Timestamp.now()
                )
                Logger.log("Video on Demand sync task finished")
            } catch(error: Throwable) {
                Logger.recordMessage("Video on Demand sync task -- FAILED")
            }
        }
        subscriber.onSuccess(0L)
    }

    private fun shouldDownloadContent(): Boolean {
        // Club members only get the content when their club offers fitness on demand
        val hasPermission = if(syncPermissionInteractor.userDetails.isClubMember()) {
            ClubFeatures.isFeatureEnabled(ClubFeatureOption.FITNESS_ON_DEMAND)
        } else {
            true
        }
        if(hasPermission) {
            val lastUpdatedTimestamp = CommonSyncTimestampTracker.getTimestamp(CommonSyncTimestampTracker.Options.VIDEO_ON_DEMAND)
            val daysSinceLastUpdate = lastUpdatedTimestamp.absDaysBetween(Timestamp.now())
            // For example, 7 or more days since the stored timestamp starts a download, while 6
            // days skips it.
            return daysSinceLastUpdate >= VOD_MAX_SYNC_AGE_IN_DAYS
        }
        return false
    }

    companion object {
        private const val VOD_MAX_SYNC_AGE_IN_DAYS = 7
    }
}
