/*
 * Holds the raw stored fields plus alias properties. localId and definitionLocalId read and write
 * id and localFoodId, while remoteId, definitionRemoteId and day are read-only views of instId,
 * foodId and date.
 */
package velrato.android.common.domain.model.foodinstance

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.movetolibrary.SyncableObject

/**
 * A food the user eats or ate: an amount of a food (definition) in a portion, at an eat time of a
 * day. id is the local row id, instId the server's id.
 */
data class FoodInstance(
    var id: Long,
    val instId: Long,
    val foodId: String?,
    var localFoodId: Long,
    val date: Timestamp,
    val timestampEdit: Timestamp,
    val portionId: Int,
    val localPortionId: Long,
    val amount: Double,
    val eaten: Boolean,
    val eatTime: Long,
    val weight: Double,
    val deleted: Boolean,
    val dirty: Boolean,
    val clientId: String?
) : SyncableObject() {

    /**
     * Setting localId changes id, and since this is a data class, the new id also changes equals
     * and hashCode.
     */
    var localId: Long
        get() = id
        set(value) {
            id = value
        }

    val remoteId: Long
        get() = instId

    var definitionLocalId: Long
        get() = localFoodId
        set(value) {
            localFoodId = value
        }

    val definitionRemoteId: String?
        get() = foodId

    val day: Timestamp
        get() = date
}
