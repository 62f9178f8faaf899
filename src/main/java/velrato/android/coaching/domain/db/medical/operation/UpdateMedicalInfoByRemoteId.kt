/*
 * Overwrites the mapped columns of the medical_info row whose guid matches the given item,
 * wrapping that single item in a one-element list transaction.
 */
package velrato.android.coaching.domain.db.medical.operation

import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoMapper
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction

class UpdateMedicalInfoByRemoteId(medicalInfo: MedicalInfo, mapper: MedicalInfoMapper) :
    AsyncDatabaseListTransaction<MedicalInfo>(listOf(medicalInfo)) {

    val mapper: Mapper.ContentValuesMapper<MedicalInfo> = mapper

    override fun processItem(item: MedicalInfo): Int {
        val updateSelection = "guid = ?"
        // Rows are matched by remote guid, not local _id, so an item with no matching guid updates
        // no row and counts zero.
        val selectionArgs = arrayOf(item.guid)
        return database.update("medical_info", mapper.toContentValues(item), updateSelection, selectionArgs)
    }
}
