/*
 * Defines the SQLite schema for the food_instance table through the DatabaseTable interface.
 * createTable declares every column with the fluent table builder from DatabaseUtils, then indexes
 * the local food id column. Column names live in the companion object. The public ones can be used
 * by other code in queries, while the private ones are reachable only inside this class.
 */
package velrato.android.common.domain.db.foodinstance

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

class FoodInstanceTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        // The builder collects columns in call order and runs the statement only at createTable().
        // The remote id must be unique, while the food, portion and client ids may be null.
        DatabaseUtils.instance.tableBuilder(db, TABLE_NAME)
            .addIdColumn()
            .addColumnWithConstraints(COL_REMOTE_ID, TYPE.INTEGER, CONSTRAINT.UNIQUE)
            .addColumn(COL_FOOD_ID, TYPE.TEXT)
            .addColumn(COL_LOCAL_FOOD_ID, TYPE.INTEGER)
            .addColumnWithConstraints(COL_DATE, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_TIMESTAMP_EDITED, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumn(COL_LOCAL_PORTION_ID, TYPE.INTEGER)
            .addColumn(COL_PORTION_ID, TYPE.INTEGER)
            .addColumnWithConstraints(COL_AMOUNT, TYPE.TEXT, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_EATEN, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_EATTIME, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_WEIGHT, TYPE.TEXT, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_DELETED, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(COL_DIRTY, TYPE.INTEGER, CONSTRAINT.NOTNULL)
            .addColumn(COL_CLIENT_ID, TYPE.TEXT)
            .createTable()

        // The index is created only after createTable, so the table already exists, and it speeds
        // lookups by local food id.
        DatabaseUtils.instance.createIndexes(db, TABLE_NAME, COL_LOCAL_FOOD_ID)
    }

    override fun onUpgrade(db: SQLiteDatabase, version: Int) {
    }

    companion object {

        const val TABLE_NAME = "food_instance"

        const val COL_REMOTE_ID = "inst_id"
        const val COL_FOOD_ID = "food_id"
        private const val COL_LOCAL_FOOD_ID = "local_food_id"
        const val COL_DATE = "date"
        private const val COL_TIMESTAMP_EDITED = "timestamp_edit"
        private const val COL_PORTION_ID = "portion_id"
        const val COL_LOCAL_PORTION_ID = "local_portion_id"
        const val COL_EATEN = "eaten"
        const val COL_EATTIME = "eattime"
        private const val COL_AMOUNT = "amount"
        private const val COL_WEIGHT = "weight"
        const val COL_DELETED = "deleted"
        private const val COL_DIRTY = "dirty"
        private const val COL_CLIENT_ID = "client_id"
    }
}
