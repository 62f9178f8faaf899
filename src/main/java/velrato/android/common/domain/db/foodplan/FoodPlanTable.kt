/*
 * Defines the schema of the SQLite food_plan table and its upgrade step. onCreate adds the columns
 * one at a time through the DatabaseUtils table builder and creates the table only at the end.
 * onUpgrade adds the user_id column and an index on it for databases at version 2. The column
 * names live as constants in the companion object, and queries such as those in FoodPlanRepository
 * build their SQL from them.
 */
package velrato.android.common.domain.db.foodplan

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT.NOTNULL
import velrato.android.common.domain.db.DatabaseUtils.TYPE.INTEGER
import velrato.android.common.domain.db.DatabaseUtils.TYPE.TEXT

class FoodPlanTable : DatabaseTable {
    override fun onCreate(db: SQLiteDatabase) {
        val builder = DatabaseUtils.tableBuilder(db, tableName)
        builder.addIdColumn()
        builder.addColumn(idColumn, INTEGER)
        builder.addColumn(userIdColumn, INTEGER)
        // This call comes directly after user_id, which is the column the repository filters every
        // plan query by.
        builder.indexLastColumn()
        builder.addColumnWithConstraints(dietIdColumn, TEXT, NOTNULL)
        builder.addColumnWithConstraints(prefWeightColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(caloriesColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(proteinColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(fatsColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(carbsColumn, INTEGER, NOTNULL)
        // daily_need is the only value column without NOTNULL, so it may hold null; id and user_id
        // have no constraint either.
        builder.addColumn(dailyNeedColumn, INTEGER)
        builder.addColumnWithConstraints(startDateColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(endDateColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(workHoursColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(workDaysColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(sleepTimeColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(activeTypeColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(workTypeColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(dirtyColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(timestampCreatedColumn, INTEGER, NOTNULL)
        builder.addColumnWithConstraints(timestampEditColumn, INTEGER, NOTNULL)
        builder.createTable()
    }

    override fun onUpgrade(
        db: SQLiteDatabase,
        oldVersion: Int
    ) {
        // Only version 2 has an upgrade step; every other old version leaves this table unchanged.
        when (oldVersion) {
            2 -> {
                val addUserIdColumnSql = "alter table $tableName add column $userIdColumn INTEGER"
                // Any error from ALTER TABLE is swallowed, for example when user_id already
                // exists, so the upgrade still goes on to create the index.
                try {
                    db.execSQL(addUserIdColumnSql)
                } catch (e: Exception) {
                    // nop
                }
                // This runs whether or not the ALTER succeeded, so the index is built in both
                // cases.
                DatabaseUtils.createIndexes(db, tableName, userIdColumn)
            }
        }
    }

    companion object {
        // The other names the callers use for these columns.
        const val localIdColumn = "_id"
        const val idColumnName = "id"
        const val dirtyColumnName = "dirty"

        const val tableName = "food_plan"

        /**
         * Several constants share a value: _id, id and dirty each appear twice, so a rename must
         * change both names to keep them in step.
         */
        const val primaryKeyColumn = "_id"

        const val idColumn = "id"
        const val userIdColumn = "user_id"

        const val dietIdColumn = "diet_id"
        const val prefWeightColumn = "pref_weight"
        const val caloriesColumn = "calories"
        const val proteinColumn = "protein"
        const val fatsColumn = "fats"
        const val carbsColumn = "carbs"
        const val dailyNeedColumn = "daily_need"
        /**
         * The repository compares this column with epoch seconds, so start dates are stored as
         * seconds.
         */
        const val startDateColumn = "start_date"
        const val endDateColumn = "end_date"
        const val workHoursColumn = "workhours"
        const val workDaysColumn = "workdays"
        const val sleepTimeColumn = "sleeptime"
        const val activeTypeColumn = "active_type"
        const val workTypeColumn = "work_type"
        const val dirtyColumn = "dirty"
        /**
         * When several plans match one day, this column decides which one the repository returns.
         */
        const val timestampCreatedColumn = "timestamp_created"
        const val timestampEditColumn = "timestamp_edit"
    }
}
