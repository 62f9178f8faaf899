package velrato.android.coaching.domain.db.medical.operation

import android.content.ContentValues
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

/**
 * This transaction marks the given list of medical info items as deleted
 * and sets the 'dirty' flag so pending changes can be synced with the API.
 */
class MarkMedicalInfoDeleted(list: List<MedicalInfo>) : AsyncDatabaseListTransaction<MedicalInfo>(list) {

    override fun processItem(item: MedicalInfo): Int {
        val updateValues = ContentValues()
        // The row is kept, not removed, so the deletion can still reach the server on the next
        // sync.
        updateValues.put("deleted", 1)
        updateValues.put("dirty", 1)
        updateValues.put("timestamp_edit", System.currentTimeMillis())

        val selection = "guid = ?"
        // Matches by guid, so items never synced with a guid are not marked.
        return database.update("medical_info", updateValues, selection, arrayOf(item.guid))
    }
}
