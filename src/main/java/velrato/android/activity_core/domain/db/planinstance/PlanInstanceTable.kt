/*
 * Creates the plan_instance SQLite table and holds the column names that the repository and the
 * duration interactor use to build their queries.
 */
package velrato.android.activity_core.domain.db.planinstance

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT.NOTNULL
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT.UNIQUE
import velrato.android.common.domain.db.DatabaseUtils.TYPE.INTEGER

class PlanInstanceTable : DatabaseTable {

    override fun onCreate(db: SQLiteDatabase) {
        // plan_inst_id is UNIQUE but nullable, and SQLite lets several NULLs coexist under UNIQUE,
        // so many rows can exist without that id at once. Both plan_inst_id and user_id get an
        // index, because indexLastColumn follows each of them.
        DatabaseUtils.tableBuilder(db, TABLE_NAME)
                .addIdColumn()
                .addColumnWithConstraints(COLUMN_PLAN_INSTANCE_ID, INTEGER, UNIQUE)
                .indexLastColumn()
                .addColumn(COLUMN_LOCAL_PLAN_DEFINITION_ID, INTEGER)
                .addColumn(COLUMN_REMOTE_PLAN_DEFINITION_ID, INTEGER)
                .addColumn(COLUMN_USER_ID, INTEGER)
                .indexLastColumn()
                .addColumnWithConstraints(COLUMN_START_DATE, INTEGER, NOTNULL)
                .addColumnWithConstraints(COLUMN_END_DATE, INTEGER, NOTNULL)
                .addColumnWithConstraints(COLUMN_DELETED, INTEGER, NOTNULL)
                .addColumnWithConstraints(COLUMN_DIRTY, INTEGER, NOTNULL)
                .createTable()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
    }

    companion object {
        const val TABLE_NAME = "plan_instance"
        /**
         * This is the local row id that findPlanInstanceByLocalId and the interactor's update and
         * delete match on.
         */
        const val COLUMN_INSTANCE_ID = "_id"
        const val COLUMN_PLAN_INSTANCE_ID = "plan_inst_id"
        const val COLUMN_LOCAL_PLAN_DEFINITION_ID = "local_plan_definition_id"
        const val COLUMN_REMOTE_PLAN_DEFINITION_ID = "remote_plan_definition_id"
        const val COLUMN_USER_ID = "user_id"
        const val COLUMN_START_DATE = "start_date"
        const val COLUMN_END_DATE = "end_date"
        const val COLUMN_DELETED = "deleted"
        const val COLUMN_DIRTY = "dirty"
    }
}
