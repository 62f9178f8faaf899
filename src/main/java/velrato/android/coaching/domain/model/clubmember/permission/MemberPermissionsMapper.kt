/*
 * Converts member permissions between database rows, ContentValues and the API's permission list.
 * A permission keeps the club id in its id field and the member id in typeId. toContentValues
 * writes them to the club_id and member_id columns, fromCursor reads them back the same way, and
 * map fills them from the ids the caller fetched for. map makes one entry per string in the
 * response, so a repeated name gives repeated entries.
 */
package velrato.android.coaching.domain.model.clubmember.permission

import android.content.ContentValues
import android.database.Cursor
import velrato.android.coaching.domain.api.clubmember.permission.jsonmodel.MemberPermissionsJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.data.Mapper.ContentValuesMapper
import velrato.android.common.data.Mapper.CursorMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.model.memberpermission.MemberPermission
import javax.inject.Inject

class MemberPermissionsMapper @Inject constructor() : Mapper(), CursorMapper<MemberPermission>, ContentValuesMapper<MemberPermission> {

    override fun toContentValues(model: MemberPermission): ContentValues = with(model) {
        return ContentValues().apply {
            put("technical_name", technicalName)
            put("club_id", id)
            put("member_id", typeId)
        }
    }

    override fun fromCursor(cursor: Cursor) = MemberPermission(
            id = CursorHelper.getLong(cursor, "club_id"),
            typeId = CursorHelper.getLong(cursor, "member_id"),
            technicalName = CursorHelper.getString(cursor, "technical_name")!!
    )

    /**
     * One permission per technical name, kept with the club and member it was fetched for.
     */
    fun map(clubId: Long, memberId: Long, jsonModel: MemberPermissionsJsonModel) =
            jsonModel.member_permissions.map { MemberPermission(id = clubId, typeId = memberId, technicalName = it) }
}
