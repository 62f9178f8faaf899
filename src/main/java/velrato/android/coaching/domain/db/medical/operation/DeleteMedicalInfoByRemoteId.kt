/*
 * Deletes medical_info rows whose guid equals each item's remote guid, running one delete per list
 * item and returning the rows removed for that item.
 */
package velrato.android.coaching.domain.db.medical.operation

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class DeleteMedicalInfoByRemoteId(medicalInfos: List<MedicalInfo>) : AsyncDatabaseListTransaction<MedicalInfo>(medicalInfos) {

    override fun processItem(item: MedicalInfo): Int {
        val whereClause = "guid = ?"
        val whereArgs =  arrayOf(item.guid.toString())
        return database.delete("medical_info", whereClause, whereArgs)
    }
}
