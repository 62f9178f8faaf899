/*
 * Deletes a member's notes whose dirty flag is 0, matching rows by local member id, remote member
 * id, or either one. Each id counts only when it is non-null and positive.
 */
package velrato.android.coaching.domain.db.note.operation

import velrato.android.coaching.domain.db.note.MemberNoteTable
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Deletes all member notes belonging to a particular member unless the notes are dirty.
 */
class DeleteAllNonDirtyNotesForMember(val localMemberId: Long?, val memberId: Long?) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        val where = StringBuilder("(")
        val selectionArgs = ArrayList<String>()

        if (localMemberId != null && localMemberId > 0) {
            where.append(MemberNoteTable.LOCAL_MEMBER_ID).append(" = ?")
            selectionArgs.add(localMemberId.toString())
        }

        if (memberId != null && memberId > 0) {
            // OR is added only after a local id condition, so with only memberId the clause reads
            // "(member_id = ?) AND dirty = 0".
            if (selectionArgs.size > 0) {
                where.append(" OR ")
            }

            where.append(MemberNoteTable.MEMBER_ID).append(" = ?")
            selectionArgs.add(memberId.toString())
        }

        where.append(") AND ").append("dirty").append(" = 0")

        val deleted: Int
        // With neither id usable the clause would be "() AND dirty = 0", so no delete runs and 0
        // is returned.
        if (selectionArgs.isNotEmpty()) {
            deleted = database.delete(MemberNoteTable.TABLE_NAME, where.toString(), selectionArgs.toTypedArray())
        } else {
            deleted = 0
        }

        return deleted
    }
}
