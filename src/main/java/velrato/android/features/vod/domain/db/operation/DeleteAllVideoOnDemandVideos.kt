/*
 * Database transaction that empties the stored video-on-demand table; AsyncDatabaseTransaction
 * runs it, and the deletion itself happens in countRows.
 */
package velrato.android.features.vod.domain.db.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable

class DeleteAllVideoOnDemandVideos : AsyncDatabaseTransaction() {

    /**
     * A null where clause removes every stored video and returns how many were deleted.
     */
    override fun countRows(): Int {
        return database.delete(VideoOnDemandVideoTable.TABLE_NAME, null, null)
    }
}
