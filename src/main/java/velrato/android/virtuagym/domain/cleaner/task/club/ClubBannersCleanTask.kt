/*
 * clean() deletes every stored banner and, after that suspended operation finishes, resets the
 * BANNER last-sync timestamp through the inherited clearLastSync, so a failed delete leaves the
 * timestamp unchanged.
 */
package velrato.android.virtuagym.domain.cleaner.task.club

import velrato.android.common.domain.cleaner.task.RepoCleanTask
import velrato.android.common.domain.db.banner.BannerDataMapper
import velrato.android.common.domain.db.banner.operation.DeleteAllBanners
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject

class ClubBannersCleanTask @Inject constructor() : RepoCleanTask() {

    @Inject
    lateinit var bannerDataMapper: BannerDataMapper

    suspend fun clean() {
        val operation = DeleteAllBanners()
        operation.executeSuspend()

        clearLastSync(CommonSyncTimestampTracker.Options.BANNER)
    }
}
