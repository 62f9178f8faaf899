/*
 * Writes each medical info item into medical_info, keeping its local id when it has one, and
 * counts one per row the database accepts.
 */
package velrato.android.coaching.domain.db.medical.operation

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class ReplaceMedicalInfo(list: List<MedicalInfo>, mapper: MedicalInfoMapper) :
        AsyncDatabaseListTransaction<MedicalInfo>(list) {

    val mapper: Mapper.ContentValuesMapper<MedicalInfo> = mapper

    override fun processItem(item: MedicalInfo): Int {
        val contentValues = mapper.toContentValues(item)
        val itemId = item.id
        // Putting _id makes replace overwrite the existing row with that primary key instead of
        // adding a new one; items without an id get a fresh row.
        if (itemId != null) {
            contentValues.put("_id", itemId)
        }

        // A positive returned row id counts as one written row; -1 from a failed write counts as
        // zero.
        val insertedRowId = database.replace("medical_info", null, contentValues)
        return if (insertedRowId > 0) 1 else 0
    }

}
