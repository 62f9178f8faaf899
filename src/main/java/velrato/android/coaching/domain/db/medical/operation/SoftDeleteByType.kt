/*
 * Soft-deletes every medical_info row of one type belonging to a member, matched by local id,
 * remote id or both, by setting deleted and dirty and stamping the edit time.
 */
package velrato.android.coaching.domain.db.medical.operation

import android.content.ContentValues
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.data.unit.Timestamp

class SoftDeleteByType(val localMemberId: Long, val memberId: Long, val type: MedicalInfoType) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val contentValues = ContentValues()
        contentValues.put("deleted", 1)
        contentValues.put("dirty", 1)
        contentValues.put("timestamp_edit", Timestamp.Factory.now().toMillis())

        // Example: localMemberId 5 with memberId 0 gives (local_member_id = ?) AND type = ? with
        // args 5 and the type; both set gives the two member tests joined by OR inside the
        // brackets.
        val whereClause = StringBuilder("(")
        val args = ArrayList<String>()
        if (localMemberId > 0) {
            whereClause.append("local_member_id = ?")
            args.add(localMemberId.toString())
        }
        // Ids of zero or below are skipped, so each member condition is added only for a positive
        // id.
        if (memberId > 0) {
            if (args.size > 0) {
                whereClause.append(" OR ")
            }
            whereClause.append("member_id = ?")
            args.add(memberId.toString())
        }
        // add parenthesis for member id
        whereClause.append(") AND type = ?")
        args.add(type.technicalValue)

        // Only the type argument means neither id was positive, which would leave empty brackets
        // in the where clause, so no update runs and zero is returned.
        return if (args.size > 1) {
            database.update("medical_info", contentValues, whereClause.toString(), args.toTypedArray())
        } else 0
    }
}
