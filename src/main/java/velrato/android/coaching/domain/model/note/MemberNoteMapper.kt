/*
 * Converts member notes between three forms: server JSON models, database cursor rows and
 * ContentValues for writing rows. JSON goes through toMemberNote, which fills in only the fields
 * the server sends and leaves the local ids empty. fromCursor and toContentValues use the same
 * fourteen column names. Every path here builds or takes a MemberNote, so id normalization from
 * its constructor applies: no zero or negative id gets through.
 */
package velrato.android.coaching.domain.model.note

import android.content.ContentValues
import android.database.Cursor
import android.provider.BaseColumns

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.coaching.domain.api.note.jsonmodel.MemberNoteJsonModel
import velrato.android.coaching.domain.api.note.requestbody.ClubMemberNoteRequestBody
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp

import javax.inject.Inject

class MemberNoteMapper @Inject constructor() : Mapper(),
        Mapper.JsonModelMapper<MemberNoteJsonModel, MemberNote>,
        Mapper.ContentValuesMapper<MemberNote>,
        Mapper.CursorMapper<MemberNote>,
        Mapper.JsonRequestBodyMapper<ClubMemberNoteRequestBody, MemberNote> {

    /**
     * Delegates to the companion function, so code without an injected mapper can do the same
     * conversion.
     */
    override fun toEntity(jsonModel: MemberNoteJsonModel): MemberNote = toMemberNote(jsonModel)

    /**
     * Keeps the input order, and an empty input list gives an empty result.
     */
    override fun toEntities(jsonModels: List<MemberNoteJsonModel>): List<MemberNote> {
        val memberNotes = mutableListOf<MemberNote>()
        jsonModels.forEachIndexed { _, memberNoteJsonModel ->
            memberNotes.add(toMemberNote(memberNoteJsonModel))
        }
        return memberNotes
    }

    /**
     * Reads the row at the cursor's current position, and the two time columns are read as
     * milliseconds. note_text, note_type and from_user_name are unwrapped with !!, so a null in
     * any of them throws NullPointerException. from_user_avatar and from_user_id may be null.
     */
    override fun fromCursor(cursor: Cursor): MemberNote {
        val timestamp = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "timestamp"))
        val modified = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "modified"))
        // Any non-positive value read for _id, note_id, local_member_id or member_id becomes null
        // once it is passed to the MemberNote constructor.
        val id = CursorHelper.getLong(cursor, BaseColumns._ID)
        val fromUserId: Long? = CursorHelper.getLong(cursor, "from_user_id")
        val deleted = CursorHelper.getBoolean(cursor, "deleted")
        val dirty = CursorHelper.getBoolean(cursor, "dirty")
        return MemberNote(
                id,
                CursorHelper.getLong(cursor, "note_id"),
                CursorHelper.getLong(cursor, "local_member_id"),
                CursorHelper.getLong(cursor, "member_id"),
                CursorHelper.getLong(cursor, "club_id"),
                timestamp,
                CursorHelper.getString(cursor, "note_text")!!,
                CursorHelper.getString(cursor, "note_type")!!,
                CursorHelper.getString(cursor, "from_user_avatar"),
                CursorHelper.getString(cursor, "from_user_name")!!,
                fromUserId,
                modified,
                deleted,
                dirty
        )
    }

    /**
     * Only id and noteId are left out when null, and a SQLite update leaves columns it does not
     * mention unchanged. For example, a note whose server note_id was 0 holds null and writes no
     * note_id column. localMemberId, memberId and fromUserId are written even when null.
     */
    override fun toContentValues(memberNote: MemberNote): ContentValues {
        val data = ContentValues()
        memberNote.id?.let { data.put(BaseColumns._ID, it) }
        memberNote.noteId?.let { data.put("note_id", it) }
        data.put("local_member_id", memberNote.localMemberId)
        data.put("member_id", memberNote.memberId)
        data.put("club_id", memberNote.clubId)
        memberNote.timestamp?.let { SharedHelpers.putMillis(it, data, "timestamp") }
        data.put("note_text", memberNote.noteText)
        data.put("note_type", memberNote.memberNoteType)
        data.put("from_user_avatar", memberNote.fromUserAvatar)
        data.put("from_user_name", memberNote.fromUserName)
        data.put("from_user_id", memberNote.fromUserId)
        SharedHelpers.putMillis(memberNote.modified, data, "modified")
        data.put("deleted", memberNote.deleted)
        data.put("dirty", memberNote.dirty)
        return data
    }

    companion object {

        /**
         * Server notes get no local id and no localMemberId, and take their club id from
         * SharedHelpers.getPrimaryClubId. The JSON timestamp is read as seconds, while fromCursor
         * reads the stored value as milliseconds. modified is set to
         * Timestamp.Factory.fromSeconds(0), and dirty is set to false.
         */
        fun toMemberNote(jsonModel: MemberNoteJsonModel): MemberNote = MemberNote(
                null,
                jsonModel.note_id,
                null,
                jsonModel.member_id,
                SharedHelpers.getPrimaryClubId(VelratoAppBase.Companion),
                Timestamp.Factory.fromSeconds(jsonModel.timestamp),
                jsonModel.note_text,
                jsonModel.note_type,
                jsonModel.from_user_avatar,
                jsonModel.from_user_name,
                jsonModel.from_user_id,
                Timestamp.Factory.fromSeconds(0),
                jsonModel.deleted,
                false)
    }
}
