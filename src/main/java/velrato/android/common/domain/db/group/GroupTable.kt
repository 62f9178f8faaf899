/*
 * Defines the fitgroup table. The companion's constants name its columns, onCreate builds the full
 * schema through the table builder, and onUpgrade adds the one column that older databases lack. A
 * freshly created table and one upgraded from version 130 end with the same columns, because
 * hide_member_list appears in both paths. group_id is the primary key.
 */
package velrato.android.common.domain.db.group

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

@Suppress("SqlNoDataSourceInspection", "SqlDialectInspection")
class GroupTable : DatabaseTable {

    companion object {
        const val TABLE_NAME = "fitgroup"

        // common columns
        const val GROUP_ID_COLUMN = "group_id" // PK
        const val NAME_COLUMN = "name"
        const val DESCRIPTION_COLUMN = "descr"
        const val LANGUAGE_COLUMN = "language"
        const val JOINABLE_COLUMN = "joinable"
        const val ALLOWED_TO_COMMENT_COLUMN = "allowed_to_comment"
        const val ALLOWED_TO_POST_COLUMN = "allowed_to_post"
        const val NR_MEMBERS_COLUMN = "nr_members"
        const val JOINED_COLUMN = "joined"
        const val PENDING_INVITATION_COLUMN = "pending_invitation"

        const val CLUB_ID_COLUMN = "club_id"

        const val AVATAR_COLUMN = "avatar"
        const val HEADER_IMAGE_COLUMN = "header_image"
        const val HIDE_MEMBER_LIST_COLUMN = "hide_member_list"
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // Runs only when oldVersion is exactly 130; any other value leaves the table unchanged. If
        // the ALTER fails, for example because the column already exists, the error is swallowed
        // and the upgrade carries on.
        if (oldVersion == 130) {
            try {
                db.execSQL("alter table " + TABLE_NAME + " add column " + HIDE_MEMBER_LIST_COLUMN + " INTEGER")
            } catch (ex: Exception) {
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, TABLE_NAME)

        // Primary key
        builder.addColumnWithConstraints(GROUP_ID_COLUMN, TYPE.INTEGER, CONSTRAINT.PRIMARY_KEY)
        builder.indexLastColumn()

        // Common Columns
        builder.addColumnWithConstraints(NAME_COLUMN, TYPE.TEXT, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(DESCRIPTION_COLUMN, TYPE.TEXT, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(LANGUAGE_COLUMN, TYPE.TEXT, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(JOINABLE_COLUMN, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(ALLOWED_TO_COMMENT_COLUMN, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(ALLOWED_TO_POST_COLUMN, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(NR_MEMBERS_COLUMN, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(JOINED_COLUMN, TYPE.INTEGER, CONSTRAINT.NOTNULL)
        builder.addColumnWithConstraints(PENDING_INVITATION_COLUMN, TYPE.INTEGER, CONSTRAINT.NOTNULL)

        // club_id, avatar, header_image and hide_member_list are nullable, which matches the
        // upgrade path that adds hide_member_list with no default.
        builder.addColumn(CLUB_ID_COLUMN, TYPE.INTEGER)

        builder.addColumn(AVATAR_COLUMN, TYPE.TEXT)
        builder.addColumn(HEADER_IMAGE_COLUMN, TYPE.TEXT)
        builder.addColumn(HIDE_MEMBER_LIST_COLUMN, TYPE.INTEGER)

        builder.createTable()
    }
}
