/*
 * Defines the food_portion table. It holds the table and column names as constants for queries
 * elsewhere, the create statement and one upgrade step. onCreate builds the whole schema,
 * including the dirty column, while onUpgrade adds only that column, and only for databases that
 * come from one specific old version. Sync code uses portion_id and dirty to tell new portions
 * from changed ones.
 */
package velrato.android.common.domain.db.foodportion

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

public class FoodPortionTable : DatabaseTable {

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        // Only an upgrade that starts from exactly this old version adds the column. Any other
        // oldVersion leaves this table unchanged.
        if (oldVersion == 139) {
            // Any exception from the ALTER is swallowed, for example when the column already
            // exists, so the rest of the upgrade still runs.
            try {
                db.execSQL(
                    "alter table $tableName add column $dirtyColumn INTEGER NOT NULL DEFAULT 0"
                )
            } catch (e: Exception) {
                // failures are ignored
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        DatabaseUtils.tableBuilder(db, tableName)
            .addIdColumn()
            .addColumn(idColumn, DatabaseUtils.TYPE.INTEGER)
            .addColumnWithConstraints(foodDefinitionIdColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(nameColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(weightColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(amountColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(unitColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(defaultColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(timestampEditColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
            .addColumnWithConstraints(dirtyColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.DEFAULT_ZERO)
            .createTable()
    }

    companion object {

        const val tableName = "food_portion"
        /**
         * _id is the local primary key. It is used to match rows and is referenced by
         * local_portion_id in food instances.
         */
        internal const val primaryKeyColumn = "_id"
        internal const val idColumn = "portion_id"
        internal const val foodDefinitionIdColumn = "local_food_id"
        internal const val nameColumn = "portion_name"
        internal const val weightColumn = "portion_weight"
        internal const val amountColumn = "portion_amount"
        internal const val unitColumn = "portion_unit"
        internal const val defaultColumn = "portion_default"
        internal const val timestampEditColumn = "timestamp_edit"
        /**
         * Set to 1 for a synced row changed locally. findUpdated selects rows where it equals 1.
         */
        internal const val dirtyColumn = "dirty"
    }
}
