/*
 * Declares the club_member table and migrates it: createTable builds the full current schema, with
 * member_id unique and club_id indexed, while upgradeTable adds columns that older schemas lacked.
 * Each migration block runs only when oldVersion equals its exact number and ignores ALTER
 * failures, so running it on a table that already has the column lets the upgrade carry on.
 */
package velrato.android.common.domain.db.clubmember

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT.NOTNULL
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT.UNIQUE
import velrato.android.common.domain.db.DatabaseUtils.TYPE.INTEGER
import velrato.android.common.domain.db.DatabaseUtils.TYPE.TEXT

class ClubMemberTable : DatabaseTable {

    override fun createTable(theDatabase: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(theDatabase, tableName)
        builder.addIdColumn()
        builder.addColumnWithConstraints(userIdColumn, INTEGER, NOTNULL)
        // UNIQUE makes a second row with the same member_id fail to insert.
        builder.addColumnWithConstraints(memberIdColumn, INTEGER, NOTNULL, UNIQUE)
        builder.addColumnWithConstraints(clubIdColumn, INTEGER, NOTNULL)
        // Indexes club_id, the column getFirstMemberForClub filters on.
        builder.indexLastColumn()
        builder.addColumn(superClubIdColumn, INTEGER)
        builder.addColumn(externalMemberIdColumn, TEXT)
        builder.addColumn(clubMemberIdColumn, TEXT)
        builder.addColumn(memberProColumn, INTEGER)
        builder.createTable()
    }

    override fun upgradeTable(theDatabase: SQLiteDatabase, oldVersion: Int) {
        // A database at version 11 gets external_member_id; every other version skips this block.
        if (oldVersion == 11) {
            val sql = "alter table $tableName add column $externalMemberIdColumn TEXT"
            try {
                theDatabase.execSQL(sql)
            } catch (exception: Exception) {
                // Ignored: the column may already exist
            }
        }

        // Version 17 gains two columns, each tried in its own try so that one failure does not
        // stop the other.
        if (oldVersion == 17) {
            var sql = "alter table $tableName add column $superClubIdColumn INTEGER"
            try {
                theDatabase.execSQL(sql)
            } catch (exception: Exception) {
                // Ignored: the column may already exist
            }

            sql = "alter table $tableName add column $clubMemberIdColumn TEXT"
            try {
                theDatabase.execSQL(sql)
            } catch (exception: Exception) {
                // Ignored: the column may already exist
            }
        }

        // Version 114 gains the member_pro column.
        if (oldVersion == 114) {
            val sql = "alter table $tableName add column $memberProColumn INTEGER"
            try {
                theDatabase.execSQL(sql)
            } catch (exception: Exception) {
                // Ignored: the column may already exist
            }
        }
    }

    /**
     * Names shared by the schema, the migrations and queries such as getFirstMemberForClub.
     */
    companion object {
        val tableName = "club_member"
        val userIdColumn = "user_id"
        val clubIdColumn = "club_id"
        val superClubIdColumn = "super_club_id"
        val memberIdColumn = "member_id"
        val externalMemberIdColumn = "external_member_id"
        val clubMemberIdColumn = "club_member_id"
        val memberProColumn = "member_pro"
    }
}
