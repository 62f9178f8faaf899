/*
 * Defines the socialupdate table. The companion names every column, onCreate builds the complete
 * schema through the table builder, and onUpgrade adds the columns that older databases lack.
 * onCreate also creates every column that onUpgrade adds, as nullable, so a new table and an
 * upgraded one hold the same columns. The TABLE and REMOTE_ID getters give callers other names for
 * tableName and update_id.
 */
package velrato.android.common.domain.db.socialupdate

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

@Suppress("SqlDialectInspection", "SqlNoDataSourceInspection")
class SocialUpdateTable : DatabaseTable {

    companion object {
        // The other names the callers use for these columns.
        val TABLE get() = tableName
        /**
         * REMOTE_ID maps to update_id, the unique column, not to the _id key, so code that finds a
         * row by REMOTE_ID matches on update_id rather than the local id.
         */
        val REMOTE_ID get() = updateIdColumn

        val tableName = "socialupdate"

        // Common Columns
        val idColumn = "_id"
        val streamTypeColumn = "stream_type"
        val updateIdColumn = "update_id"
        val userAvatarColumn = "user_avatar"
        val userIdColumn = "user_id"
        val userDisplaynameColumn = "user_displayname"
        val nrCommentsColumn = "nr_comments"
        val nrLikesColumn = "nr_likes"
        val userLikedColumn = "user_liked"
        val timestampColumn = "timestamp"
        val messageColumn = "message"
        val messageIdColumn = "message_id"
        val updateOrderColumn = "update_order"

        val commentsAllowedColumn = "comments_allowed"
        val imageColumn = "image"
        val activityPreviewsColumn = "activity_previews"
        val detailTitleColumn = "detail_title"
        val detailSubtitleColumn = "detail_subtitle"
        val detailTextColumn = "detail_text"
        val detailImageColumn = "detail_image"
        val appLinkColumn = "app_link"
        val highlightedMsgTextColumn = "highlighted_msg_text"
        val highlightedMsgAppLinkColumn = "highlighted_msg_app_link"
        val commentColumn = "comment"
        val commentUserIdColumn = "comment_user_id"
        val commentUserAvatarColumn = "comment_user_avatar"
        val commentUserDisplaynameColumn = "comment_user_displayname"
        val commentTimestampColumn = "comment_timestamp"

        val derivedFromMessageColumn = "derived_from_message"

        val imageWidthColumn = "image_width"
        val imageHeightColumn = "image_height"

        val postedByEmployeeColumn = "posted_by_employee"
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // Kotlin's when does not fall through, so only the branch equal to oldVersion runs. A
        // database at version 1 gets just message_id here, and versions other than 1, 12 and 13
        // get nothing. A failed ALTER, such as one on a column that already exists, is swallowed.
        when (oldVersion) {
            1 -> {
                val messageIdDatabase = "alter table " + tableName + " add column " + messageIdColumn + " INTEGER"
                try {
                    db.execSQL(messageIdDatabase)
                } catch (ex: Exception) {
                }
            }
            12 -> {
                val postedByEmployeeDatabase = "alter table " + tableName + " add column " + postedByEmployeeColumn + " INTEGER"
                try {
                    db.execSQL(postedByEmployeeDatabase)
                } catch (ex: Exception) {
                }
            }
            13 -> {
                val imageWidth = "alter table " + tableName + " add column " + imageWidthColumn + " INTEGER"
                try {
                    db.execSQL(imageWidth)
                } catch (ex: Exception) {
                }

                // A separate try keeps a failure on image_width from skipping image_height, so
                // each column is added on its own.
                val imageHeight = "alter table " + tableName + " add column " + imageHeightColumn + " INTEGER"
                try {
                    db.execSQL(imageHeight)
                } catch (ex: Exception) {
                }
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, tableName)

        // Primary key
        builder.addIdColumn()

        // Common columns
        builder.addColumnWithConstraints(streamTypeColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.indexLastColumn()
        // update_id is UNIQUE and NOT NULL, so every row needs one. A second plain insert with the
        // same update id fails on the constraint.
        builder.addColumnWithConstraints(updateIdColumn, TYPE.INTEGER, CONSTRAINT.UNIQUE, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(userAvatarColumn, TYPE.TEXT, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(userIdColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(userDisplaynameColumn, TYPE.TEXT, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(nrCommentsColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(nrLikesColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(userLikedColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(timestampColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(messageColumn, TYPE.TEXT, CONSTRAINT.NOTNULL)
        // message_id is nullable here, matching the version-1 upgrade, whose ADD COLUMN carries no
        // default. SQLite refuses a NOT NULL column that is added without a non-null default.
        builder.addColumn(messageIdColumn, TYPE.INTEGER)
        // update_order is required for every row, unlike message_id just before it.
        builder.addColumnWithConstraints(updateOrderColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.indexLastColumn()

        // Detail columns
        builder.addColumnWithConstraints(commentsAllowedColumn, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumn(imageColumn, TYPE.TEXT)
        builder.addColumn(activityPreviewsColumn, TYPE.TEXT)
        builder.addColumn(detailTitleColumn, TYPE.TEXT)
        builder.addColumn(detailSubtitleColumn, TYPE.TEXT)
        builder.addColumn(detailTextColumn, TYPE.TEXT)
        builder.addColumn(detailImageColumn, TYPE.TEXT)
        builder.addColumn(appLinkColumn, TYPE.TEXT)
        builder.addColumn(highlightedMsgTextColumn, TYPE.TEXT)
        builder.addColumn(highlightedMsgAppLinkColumn, TYPE.TEXT)
        builder.addColumn(commentColumn, TYPE.TEXT)
        builder.addColumn(commentUserIdColumn, TYPE.INTEGER)
        builder.addColumn(commentUserAvatarColumn, TYPE.TEXT)
        builder.addColumn(commentUserDisplaynameColumn, TYPE.TEXT)
        builder.addColumn(commentTimestampColumn, TYPE.INTEGER)

        builder.addColumn(derivedFromMessageColumn, TYPE.INTEGER)

        // image_width and image_height are added together, as in the version-13 upgrade.
        builder.addColumn(imageWidthColumn, TYPE.INTEGER)
        builder.addColumn(imageHeightColumn, TYPE.INTEGER)

        builder.addColumn(postedByEmployeeColumn, TYPE.INTEGER)

        builder.createTable()
    }
}
