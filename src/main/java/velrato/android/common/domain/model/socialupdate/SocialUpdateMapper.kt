/*
 * Converts social updates between three forms: the SocialUpdateJsonModel parsed from JSON, the
 * SocialUpdate entity, and SocialUpdateTable rows that are read through a Cursor or written as
 * ContentValues. toEntity turns JSON into an entity with localId 0 and the UNKNOWN stream type;
 * toContentValues stores an entity and fromCursor reads it back. Activity previews live in a
 * single column as a LoganSquare-serialized JSON list. A serialization or parse failure is logged
 * and leaves that column out or the list empty, and the rest of the conversion still goes through.
 */
package velrato.android.common.domain.model.socialupdate

import android.content.ContentValues
import android.database.Cursor

import com.bluelinelabs.logansquare.LoganSquare

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.api.socialupdate.jsonmodel.ActivityPreview
import velrato.android.common.domain.api.socialupdate.jsonmodel.SocialUpdateJsonModel
import velrato.android.common.domain.db.socialupdate.SocialUpdateTable
import velrato.android.logging.Logger

import java.io.IOException

import javax.inject.Inject

class SocialUpdateMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<SocialUpdate>, Mapper.JsonModelMapper<JsonModel, SocialUpdate>, Mapper.ContentValuesMapper<SocialUpdate> {

    /**
     * Every entity built by toEntity gets this stream type, because toEntity reads none from the
     * JSON model. Entities read by fromCursor take theirs from the stored column instead.
     */
    val defaultStreamType = SocialUpdate.StreamType.UNKNOWN

    /**
     * Builds the entity from the row the cursor is positioned on. Each stored field is read from
     * the same column that toContentValues writes it to, so a column change here must be matched
     * there. The video ids are not stored and always come back as empty strings. The !! on
     * userAvatar, userDisplayname and message throws if CursorHelper.getString returns null for
     * those columns.
     */
    override fun fromCursor(cursor: Cursor) =
            SocialUpdate(
                    localId = CursorHelper.getInt(cursor, SocialUpdateTable.idColumn),
                    clubId = CursorHelper.getInt(cursor, SocialUpdateTable.updateIdColumn),
                    streamType = SocialUpdate.StreamType.getValueById(CursorHelper.getInt(cursor, SocialUpdateTable.streamTypeColumn)),
                    isSticky = CursorHelper.getBoolean(cursor, SocialUpdateTable.derivedFromMessageColumn),
                    userAvatar = CursorHelper.getString(cursor, SocialUpdateTable.userAvatarColumn)!!,
                    userId = CursorHelper.getInt(cursor, SocialUpdateTable.userIdColumn),
                    userDisplayname = CursorHelper.getString(cursor, SocialUpdateTable.userDisplaynameColumn)!!,
                    likeCount = CursorHelper.getInt(cursor, SocialUpdateTable.nrCommentsColumn),
                    commentCount = CursorHelper.getInt(cursor, SocialUpdateTable.nrLikesColumn),
                    isLiked = CursorHelper.getBoolean(cursor, SocialUpdateTable.userLikedColumn),
                    timestamp = CursorHelper.getInt(cursor, SocialUpdateTable.timestampColumn),
                    message = CursorHelper.getString(cursor, SocialUpdateTable.messageColumn)!!,
                    challengeId = CursorHelper.getInt(cursor, SocialUpdateTable.messageIdColumn),
                    status = CursorHelper.getInt(cursor, SocialUpdateTable.updateOrderColumn),
                    isPinned = CursorHelper.getBoolean(cursor, SocialUpdateTable.commentsAllowedColumn),
                    imageUrl = CursorHelper.getString(cursor, SocialUpdateTable.imageColumn),
                    youtubeVideoId = "",
                    vimeoVideoId = "",
                    photoUrl = CursorHelper.getString(cursor, SocialUpdateTable.detailTitleColumn),
                    videoUrl = CursorHelper.getString(cursor, SocialUpdateTable.detailSubtitleColumn),
                    linkUrl = CursorHelper.getString(cursor, SocialUpdateTable.detailTextColumn),
                    linkTitle = CursorHelper.getString(cursor, SocialUpdateTable.detailImageColumn),
                    linkDescription = CursorHelper.getString(cursor, SocialUpdateTable.appLinkColumn),
                    linkImageUrl = CursorHelper.getString(cursor, SocialUpdateTable.highlightedMsgTextColumn),
                    attachmentUrl = CursorHelper.getString(cursor, SocialUpdateTable.highlightedMsgAppLinkColumn),
                    activityPreviews = getActivityPreviewsFromCursor(cursor),
                    attachmentTitle = CursorHelper.getString(cursor, SocialUpdateTable.commentColumn),
                    commentsCount = CursorHelper.getInt(cursor, SocialUpdateTable.commentUserIdColumn),
                    groupName = CursorHelper.getString(cursor, SocialUpdateTable.commentUserAvatarColumn),
                    groupImageUrl = CursorHelper.getString(cursor, SocialUpdateTable.commentUserDisplaynameColumn),
                    groupId = CursorHelper.getInt(cursor, SocialUpdateTable.commentTimestampColumn),
                    width = CursorHelper.getInt(cursor, SocialUpdateTable.imageWidthColumn),
                    height = CursorHelper.getInt(cursor, SocialUpdateTable.imageHeightColumn),
                    isHidden = CursorHelper.getBoolean(cursor, SocialUpdateTable.postedByEmployeeColumn))

    /**
     * Returns an empty list when the column is null or its JSON cannot be parsed. In the parse
     * case the IOException is first recorded through Logger. Exceptions of other types are not
     * caught here.
     */
    private fun getActivityPreviewsFromCursor(cursor: Cursor): List<ActivityPreview> {
        val json = CursorHelper.getString(cursor, SocialUpdateTable.activityPreviewsColumn) ?: return listOf()
        var activityPreviews = listOf<ActivityPreview>()

        try {
            activityPreviews = LoganSquare.parseList(json, ActivityPreview::class.java)
        } catch (e: IOException) {
            Logger.recordException(e)
        }

        return activityPreviews
    }

    /**
     * Turns the entity into column values for SocialUpdateTable. Required fields are always put.
     * Nullable and optional fields are put only when set, so a missing value leaves its column
     * out, and an update of an existing row keeps what that column already held.
     */
    override fun toContentValues(socialUpdate: SocialUpdate): ContentValues {
        val cv = ContentValues()
        // A localId of 0 or less, which toEntity always produces, is written as null instead of 0;
        // a positive id such as 42 is written as 42.
        cv.put(SocialUpdateTable.idColumn, if (socialUpdate.localId > 0) socialUpdate.localId else null)
        cv.put(SocialUpdateTable.updateIdColumn, socialUpdate.clubId)
        cv.put(SocialUpdateTable.streamTypeColumn, socialUpdate.streamType.id)
        cv.put(SocialUpdateTable.userAvatarColumn, socialUpdate.userAvatar)
        cv.put(SocialUpdateTable.userIdColumn, socialUpdate.userId)
        cv.put(SocialUpdateTable.userDisplaynameColumn, socialUpdate.userDisplayname)
        cv.put(SocialUpdateTable.nrCommentsColumn, socialUpdate.likeCount)
        cv.put(SocialUpdateTable.nrLikesColumn, socialUpdate.commentCount)
        // isLiked and isPinned are put as Boolean values, while isSticky and isHidden below are
        // turned into 1 or 0 by hand. fromCursor reads all four back with CursorHelper.getBoolean.
        cv.put(SocialUpdateTable.userLikedColumn, socialUpdate.isLiked)
        cv.put(SocialUpdateTable.timestampColumn, socialUpdate.timestamp)
        cv.put(SocialUpdateTable.messageColumn, socialUpdate.message)
        cv.put(SocialUpdateTable.commentsAllowedColumn, socialUpdate.isPinned)
        cv.put(SocialUpdateTable.updateOrderColumn, socialUpdate.status)
        cv.put(SocialUpdateTable.derivedFromMessageColumn, if (socialUpdate.isSticky) 1 else 0)
        cv.put(SocialUpdateTable.postedByEmployeeColumn, if (socialUpdate.isHidden) 1 else 0)
        cv.put(SocialUpdateTable.imageWidthColumn, socialUpdate.width)
        cv.put(SocialUpdateTable.imageHeightColumn, socialUpdate.height)

        if (socialUpdate.imageUrl != null) {
            cv.put(SocialUpdateTable.imageColumn, socialUpdate.imageUrl)
        }
        if (socialUpdate.photoUrl != null) {
            cv.put(SocialUpdateTable.detailTitleColumn, socialUpdate.photoUrl)
        }
        if (socialUpdate.videoUrl != null) {
            cv.put(SocialUpdateTable.detailSubtitleColumn, socialUpdate.videoUrl)
        }
        if (socialUpdate.linkUrl != null) {
            cv.put(SocialUpdateTable.detailTextColumn, socialUpdate.linkUrl)
        }
        if (socialUpdate.linkTitle != null) {
            cv.put(SocialUpdateTable.detailImageColumn, socialUpdate.linkTitle)
        }
        if (socialUpdate.linkDescription != null) {
            cv.put(SocialUpdateTable.appLinkColumn, socialUpdate.linkDescription)
        }
        if (socialUpdate.linkImageUrl != null) {
            cv.put(SocialUpdateTable.highlightedMsgTextColumn, socialUpdate.linkImageUrl)
        }
        if (socialUpdate.attachmentUrl != null) {
            cv.put(SocialUpdateTable.highlightedMsgAppLinkColumn, socialUpdate.attachmentUrl)
        }
        if (socialUpdate.attachmentTitle != null) {
            cv.put(SocialUpdateTable.commentColumn, socialUpdate.attachmentTitle)
        }
        // challengeId is stored only when it is non-null and positive. A value of 0, a negative id
        // or null leaves the column out; for example, a challengeId of 0 is not written.
        if (socialUpdate.challengeId != null && socialUpdate.challengeId > 0) {
            cv.put(SocialUpdateTable.messageIdColumn, socialUpdate.challengeId)
        }
        // commentsCount and groupId below follow the same rule: only values above zero are
        // written, so 0 leaves the column out and fromCursor later gets whatever that column holds
        // for the row.
        if (socialUpdate.commentsCount > 0) {
            cv.put(SocialUpdateTable.commentUserIdColumn, socialUpdate.commentsCount)
        }
        if (socialUpdate.groupName != null) {
            cv.put(SocialUpdateTable.commentUserAvatarColumn, socialUpdate.groupName)
        }
        if (socialUpdate.groupImageUrl != null) {
            cv.put(SocialUpdateTable.commentUserDisplaynameColumn, socialUpdate.groupImageUrl)
        }
        if (socialUpdate.groupId > 0) {
            cv.put(SocialUpdateTable.commentTimestampColumn, socialUpdate.groupId)
        }

        // An empty list writes nothing. Otherwise the whole list is serialized into one JSON
        // string. If LoganSquare throws an IOException, it is logged, the column is left out, and
        // the other values are still returned.
        if (socialUpdate.activityPreviews.isNotEmpty()) {
            try {
                cv.put(SocialUpdateTable.activityPreviewsColumn, LoganSquare.serialize(socialUpdate.activityPreviews, ActivityPreview::class.java))
            } catch (e: IOException) {
                Logger.recordException(e)
            }

        }

        return cv
    }

    /**
     * Casts to SocialUpdateJsonModel and delegates to the typed overload below. Any other
     * JsonModel subtype throws ClassCastException.
     */
    override fun toEntity(jsonModel: JsonModel): SocialUpdate {
        return toEntity(jsonModel as SocialUpdateJsonModel)
    }

    /**
     * Each element goes through the JsonModel overload above, so the list must hold only
     * SocialUpdateJsonModel instances. The result keeps the input's order and size.
     */
    override fun toEntities(jsonModels: List<JsonModel>): List<SocialUpdate> {
        return jsonModels.map { toEntity(it) }
    }

    /**
     * The arguments are positional and follow SocialUpdate's constructor order, so reordering
     * either side shifts values between fields of the same type without a compile error. The
     * entity gets localId 0, the default stream type and isSticky false. isLiked is true only when
     * userLiked equals 1, so 1 gives true while 0 or 2 gives false. Null entries among the
     * activity previews are dropped.
     */
    fun toEntity(jsonModel: SocialUpdateJsonModel): SocialUpdate {
        return SocialUpdate(0,
                jsonModel.updateId,
                defaultStreamType,
                false,
                jsonModel.userAvatar,
                jsonModel.userId,
                jsonModel.userDisplayname,
                jsonModel.nrLikes,
                jsonModel.nrComments,
                jsonModel.userLiked == 1,
                jsonModel.timestamp,
                jsonModel.message,
                jsonModel.messageId,
                jsonModel.order,
                jsonModel.commentsAllowed,
                jsonModel.image,
                "",
                "",
                jsonModel.detailTitle,
                jsonModel.detailSubtitle,
                jsonModel.detailText,
                jsonModel.detailImage,
                jsonModel.appLink,
                jsonModel.highlightedMsgText,
                jsonModel.highlightedMsgAppLink,
                jsonModel.activityPreviews.filterNotNull(),
                jsonModel.comment,
                jsonModel.commentUserId,
                jsonModel.commentUserAvatar,
                jsonModel.commentUserDisplayname,
                jsonModel.commentTimestamp,
                jsonModel.imageWidth,
                jsonModel.imageHeight,
                jsonModel.postedByEmployee)
    }

}
