/*
 * Deletes medical_info rows by local _id, running one delete per list item, with each call
 * returning how many rows it removed.
 */
package velrato.android.coaching.domain.db.medical.operation

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class DeleteMedicalInfoByLocalId(list: List<MedicalInfo>) : AsyncDatabaseListTransaction<MedicalInfo>(list) {

    override fun processItem(item: MedicalInfo): Int {
        // A null id is turned into the text null by toString, which matches no row, so that item
        // counts zero.
        val deleteSelection = "_id = ?"
        return database.delete("medical_info", deleteSelection, arrayOf(item.id.toString()))
    }
}
