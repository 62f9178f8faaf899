/*
 * Stores the remote guid on the medical_info row with the given item's local _id and clears its
 * dirty flag in the same update, returning the number of changed rows.
 */
package velrato.android.coaching.domain.db.medical.operation

import android.content.ContentValues
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class SetRemoteGuid(val medicalInfo: MedicalInfo, val guid: String) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // An empty guid writes nothing and returns zero, so the row keeps its dirty flag.
        if (guid.isEmpty()) {
            return 0
        }

        val contentValues = ContentValues()
        contentValues.put("guid", guid)
        contentValues.put("dirty", false)

        // A null local id throws here, after the empty-guid check has passed.
        val entityId: Long = medicalInfo.id!!

        return database.update("medical_info", contentValues, AsyncDatabaseOperation.buildEntityIdSelection(
                "_id", entityId), AsyncDatabaseOperation.toLongArgs(entityId))
    }
}
