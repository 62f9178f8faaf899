/*
 * Holds one body measurement with its local and remote ids, owner, type, value, unit, edit time,
 * and deleted and synced flags; construction normalizes the ids and the timestamp.
 */
package velrato.android.features.progress.domain.model.bodymetric

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.movetolibrary.SyncableObject

class BodyMetric(
    var localId: Long?,
    var remoteId: Long?,
    val userId: Long,
    val type: String,
    val value: Float,
    var timestamp: Timestamp,
    val unit: String,
    val timestampEdit: Timestamp,
    val deleted: Boolean,
    val isSynced: Boolean
) : SyncableObject() {

    /**
     * Builds a new metric with no ids that is not deleted; its edit time is the timestamp as
     * passed, not the noon form.
     */
    constructor(
        userId: Long,
        type: String,
        value: Float,
        timestamp: Timestamp,
        unit: String,
        isSynced: Boolean
    ) : this(null, null, userId, type, value, timestamp, unit, timestamp, false, isSynced)

    init {
        // Zero or negative ids become null, so an id of 0 counts as not set.
        this.localId = if ((localId ?: 0L) > 0L) localId else null
        this.remoteId = if ((remoteId ?: 0L) > 0L) remoteId else null
        this.timestamp = timestamp.noon()
    }
}
