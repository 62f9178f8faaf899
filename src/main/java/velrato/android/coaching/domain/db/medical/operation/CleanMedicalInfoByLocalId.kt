/*
 * Clears the dirty flag on the single medical_info row whose local _id equals the given item's id;
 * countRows runs the update and returns how many rows changed.
 */
package velrato.android.coaching.domain.db.medical.operation

import android.content.ContentValues
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.data.db.operation.AsyncDatabaseOperation
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

class CleanMedicalInfoByLocalId(val medicalInfo: MedicalInfo) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val contentValues = ContentValues()
        contentValues.put("dirty", false)

        // The item must already have a local id, since a null id throws here before any update
        // runs.
        val entityId: Long = medicalInfo.id!!

        return database.update(
            "medical_info", contentValues, AsyncDatabaseOperation.buildEntityIdSelection(
                "_id", entityId),
            AsyncDatabaseOperation.toLongArgs(entityId))
    }
}
