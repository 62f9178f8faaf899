/*
 * Writes each medical info item into medical_info through the mapper's content values, counting
 * one for every row the database accepts.
 */
package velrato.android.coaching.domain.db.medical.operation

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class InsertMedicalInfo(list: List<MedicalInfo>, mapper: MedicalInfoMapper) :
    AsyncDatabaseListTransaction<MedicalInfo>(list) {

    val mapper: Mapper.ContentValuesMapper<MedicalInfo> = mapper

    override fun processItem(item: MedicalInfo): Int {
        // replace returns the new row id, or -1 on failure, so a positive id counts as one written
        // row and the list total becomes the number of rows stored.
        val insertedRowId = database.replace("medical_info", null, mapper.toContentValues(item))
        return if (insertedRowId > 0) 1 else 0
    }
}
