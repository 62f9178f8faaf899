/*
 * Holds one note about a club member, built from server JSON or from a database row. The four id
 * fields are normalized in their initializers, so a zero or negative id is stored as null.
 */
package velrato.android.coaching.domain.model.note

import velrato.android.common.data.unit.Timestamp

class MemberNote(
        id: Long?,
        noteId: Long?,
        localMemberId: Long?,
        memberId: Long?,
        val clubId: Long,
        val timestamp: Timestamp,
        var noteText: String,
        var memberNoteType: String,
        val fromUserAvatar: String?,
        val fromUserName: String,
        val fromUserId: Long?,
        var modified: Timestamp,
        val deleted: Boolean,
        var dirty: Boolean) {

    var id: Long? = id.nonPositiveToNull()
    var noteId: Long? = noteId.nonPositiveToNull()
    var localMemberId: Long? = localMemberId.nonPositiveToNull()
    var memberId: Long? = memberId.nonPositiveToNull()

    companion object {

        // Maps null and every value <= 0 to null and keeps positive values as they are, so 0 and
        // -1 both become null while 5 stays 5.
        fun Long?.nonPositiveToNull(): Long? =
                if (this == null || this <= 0) null else this
    }
}
