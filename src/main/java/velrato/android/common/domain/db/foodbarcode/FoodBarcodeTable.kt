/*
 * Defines the food_barcode table, which ties a local food id to a barcode string and a dirty flag
 * used by sync. The table is built through the DatabaseUtils table builder, with one index on each
 * of the two lookup columns.
 */
package velrato.android.common.domain.db.foodbarcode

import android.database.sqlite.SQLiteDatabase

import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

class FoodBarcodeTable : DatabaseTable {
    override fun createTable(db: SQLiteDatabase) {
        // All three columns are NOT NULL, so an insert that is missing a food id, a barcode or a
        // dirty value fails.
        val builder = DatabaseUtils.tableBuilder(db, tableName).apply {
            addColumnWithConstraints(columnName = LOCAL_FOOD_ID, type = TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumnWithConstraints(columnName = BARCODE, type = TYPE.TEXT, CONSTRAINT.NOTNULL)
            // This column has no constant, so FoodBarcodeSyncInteractor repeats the same "dirty"
            // literal in its query.
            addColumnWithConstraints(columnName = "dirty", type = TYPE.INTEGER, CONSTRAINT.NOTNULL)

            // Each column gets its own single-column index, which serves lookups by barcode alone,
            // as DeleteFoodBarcodes does, or by food id alone.
            indexes.apply {
                add(arrayOf(BARCODE))
                add(arrayOf(LOCAL_FOOD_ID))
            }
        }

        builder.createTable()
    }

    companion object {
        const val tableName = "food_barcode"
        const val LOCAL_FOOD_ID = "local_food_id"
        const val BARCODE = "barcode"
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
    }
}
