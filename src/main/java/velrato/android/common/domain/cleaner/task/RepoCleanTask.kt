/*
 * Base for the clean tasks; clearLastSync clears the stored sync timestamp for one option and logs
 * that option's key.
 */
package velrato.android.common.domain.cleaner.task

import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.logging.Logger

abstract class RepoCleanTask {
    companion object {
        fun clearLastSync(syncOption: CommonSyncTimestampTracker.Options) {
            CommonSyncTimestampTracker.clearLastSyncTimestamp(syncOption)
            Logger.log("last sync timestamp cleared for: " + syncOption.key)
        }
    }
}
