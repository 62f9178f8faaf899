/*
 * Declares the club_goal table: createTable adds the columns in order through the DatabaseUtils
 * builder and then creates the table, while upgradeTable has no steps, so an existing table keeps
 * the shape it was created with.
 */
package velrato.android.common.domain.db.clubgoal

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT.NOTNULL
import velrato.android.common.domain.db.DatabaseUtils.TYPE.INTEGER
import velrato.android.common.domain.db.DatabaseUtils.TYPE.TEXT

class ClubGoalTable : DatabaseTable {

    override fun createTable(theDatabase: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(theDatabase, tableName)
        builder.addIdColumn()
        builder.addColumnWithConstraints(goalIdColumn, INTEGER, NOTNULL)
        builder.addColumn(clubIdColumn, INTEGER)
        // Indexes the most recently added column, club_id, which ReplaceClubGoalsForClub deletes
        // by; adding a column between these two lines would move the index to that column.
        builder.indexLastColumn()
        builder.addColumnWithConstraints(enabledColumn, INTEGER, NOTNULL)
        builder.addColumn(nameColumn, TEXT)
        builder.addColumn(technicalValueColumn, TEXT)
        builder.addColumnWithConstraints(ordColumn, INTEGER, NOTNULL)
        builder.createTable()
    }

    override fun upgradeTable(theDatabase: SQLiteDatabase, oldVersion: Int) {
    }

    companion object {
        const val tableName = "club_goal"
        const val goalIdColumn = "goal_id"
        const val clubIdColumn = "club_id"
        const val enabledColumn = "enabled"
        const val nameColumn = "name"
        const val technicalValueColumn = "technical_value"
        const val ordColumn = "ord"
    }
}
