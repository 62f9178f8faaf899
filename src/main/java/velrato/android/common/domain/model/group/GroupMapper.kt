/*
 * Converts groups between server JSON models, database rows and ContentValues. JSON goes through
 * fromJsonModel, which parses the club id and strips HTML from the name and description.
 * groupToContentValues writes the same column names that fromCursor reads, so a stored group reads
 * back with matching fields. Booleans are stored as 1 or 0, and on every path the Group
 * constructor turns a missing or non-positive club id into null.
 */
package velrato.android.common.domain.model.group

import android.content.ContentValues
import android.database.Cursor
import android.text.Html
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.group.jsonmodel.GroupJsonModel
import javax.inject.Inject

/**
 * The cursor and ContentValues mappers are typed Any, so the Group type is only checked by the
 * cast in toContentValues.
 */
class GroupMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<GroupJsonModel, Group>, Mapper.ContentValuesMapper<Any>, Mapper.CursorMapper<Any> {

    override fun toEntities(jsonModels: List<GroupJsonModel>): List<Group> {
        val groups: MutableList<Group> = ArrayList(jsonModels.size)
        for (jsonModel in jsonModels) {
            groups.add(fromJsonModel(jsonModel))
        }
        return groups
    }

    /**
     * The name column must be non-null or the !! throws; a club_id read as 0 or less becomes a
     * null clubId through the Group constructor.
     */
    override fun fromCursor(cursor: Cursor): Any {
        return Group(
                id = CursorHelper.getInt(cursor, "group_id"),
                name = CursorHelper.getString(cursor, "name")!!,
                description = CursorHelper.getString(cursor, "descr"),
                language = CursorHelper.getString(cursor, "language"),
                joinable = CursorHelper.getBoolean(cursor, "joinable"),
                isAllowedToComment = CursorHelper.getBoolean(cursor, "allowed_to_comment"),
                isAllowedToPost = CursorHelper.getBoolean(cursor, "allowed_to_post"),
                nrMembers = CursorHelper.getInt(cursor, "nr_members"),
                isJoined = CursorHelper.getBoolean(cursor, "joined"),
                hasPendingInvitation = CursorHelper.getBoolean(cursor, "pending_invitation"),
                clubId = CursorHelper.getInt(cursor, "club_id"),
                avatar = CursorHelper.getString(cursor, "avatar"),
                headerImage = CursorHelper.getString(cursor, "header_image"),
                isHideMemberList = CursorHelper.getBoolean(cursor, "hide_member_list")
        )
    }

    override fun toContentValues(entity: Any): ContentValues {
        // Passing anything other than a Group throws ClassCastException here.
        return groupToContentValues(entity as Group)
    }

    override fun toEntity(jsonModel: GroupJsonModel): Group {
        return fromJsonModel(jsonModel as GroupJsonModel)
    }

    companion object {

        @JvmStatic
        fun fromJsonModel(jsonModel: GroupJsonModel): Group {
            var clubId: Int? = null
            // A club id string that is not a number leaves clubId null; a parsed value of 0 or
            // less is later made null by Group.
            try {
                clubId = jsonModel.clubId!!.toInt()
            } catch (ignored: NumberFormatException) {
            }

            return Group(
                    id = jsonModel.groupId,
                    name = Html.fromHtml(jsonModel.name).toString(),
                    description = Html.fromHtml(jsonModel.describtion).toString(),
                    language = jsonModel.language,
                    joinable = jsonModel.isJoinable,
                    isAllowedToComment = jsonModel.allowedToComment == 1,
                    isAllowedToPost = jsonModel.isAllowedToPost,
                    nrMembers = jsonModel.nrOfMembers,
                    isJoined = jsonModel.isJoined,
                    hasPendingInvitation = jsonModel.isPendingInvitation,
                    clubId = clubId,
                    avatar = jsonModel.avatar,
                    headerImage = jsonModel.headerImage,
                    isHideMemberList = jsonModel.memberListHidden
            )
        }

        @JvmStatic
        fun groupToContentValues(`object`: Group): ContentValues {
            val contentValues = ContentValues()
            // The column keys and the 1/0 booleans mirror fromCursor, so a key changed here must
            // be changed there too.
            contentValues.put("group_id", `object`.id)
            contentValues.put("name", `object`.name)
            contentValues.put("descr", `object`.description)
            contentValues.put("language", `object`.language)
            contentValues.put("joinable", if (`object`.joinable) 1 else 0)
            contentValues.put("allowed_to_comment", if (`object`.isAllowedToComment) 1 else 0)
            contentValues.put("allowed_to_post", if (`object`.isAllowedToPost) 1 else 0)
            contentValues.put("nr_members", `object`.nrMembers)
            contentValues.put("joined", if (`object`.isJoined) 1 else 0)
            contentValues.put("pending_invitation", if (`object`.hasPendingInvitation) 1 else 0)
            contentValues.put("club_id", `object`.clubId)
            contentValues.put("avatar", `object`.avatar)
            contentValues.put("header_image", `object`.headerImage)
            contentValues.put("hide_member_list", if (`object`.isHideMemberList) 1 else 0)
            return contentValues
        }
    }
}
