/*
 * Declares the SQLite schema of the food_definition table and builds it. createTable passes the
 * columns to a DatabaseUtils builder, creates the table, and then indexes searchfield;
 * upgradeTable changes nothing for any version.
 */
package velrato.android.common.domain.db.fooddefinition

import android.database.sqlite.SQLiteDatabase
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.DatabaseUtils.CONSTRAINT
import velrato.android.common.domain.db.DatabaseUtils.TYPE

@StabilityInferred(parameters = 0)
class FoodDefinitionTable : DatabaseTable {

    override fun createTable(db: SQLiteDatabase) {
        // Columns go to the builder in the order written here, and the table itself is made by the
        // createTable call that closes this block.
        DatabaseUtils.tableBuilder(db, "food_definition").apply {
            addIdColumn()
            // Because id is UNIQUE, inserting a second row with the same non-null id fails. This
            // column is separate from the one addIdColumn adds.
            addColumnWithConstraints("id", TYPE.TEXT, CONSTRAINT.UNIQUE)
            indexLastColumn()
            addColumnWithConstraints("name", TYPE.TEXT, CONSTRAINT.NOTNULL)
            addColumn("brand", TYPE.TEXT)
            addColumn("description", TYPE.TEXT)
            addColumnWithConstraints("searchfield", TYPE.TEXT, CONSTRAINT.NOTNULL)
            addColumn("url_id", TYPE.TEXT)
            indexLastColumn()
            addColumn("image", TYPE.TEXT)
            addColumn("group_code", TYPE.INTEGER)
            addColumnWithConstraints("type", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumnWithConstraints("user_id_owner", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumn("club_ID", TYPE.INTEGER)
            addColumn("db_id", TYPE.INTEGER)
            addColumnWithConstraints("is_verified", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumnWithConstraints("allowed_to_add_or_edit", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addTextColumn("nutrition_values")
            addColumnWithConstraints("kcal", TYPE.REAL, CONSTRAINT.NOTNULL)
            addTextColumn("meal_products")
            addColumn("image_bitmap", TYPE.BLOB)
            addColumnWithConstraints("dirty", TYPE.INTEGER, CONSTRAINT.NOTNULL)
            addColumn("deleted", TYPE.INTEGER)
            addColumn("reported", TYPE.INTEGER)
            addColumnWithConstraints("timestamp_edit", TYPE.INTEGER, CONSTRAINT.NOTNULL)
        }.createTable()

        // This must run after the table is created, since SQLite cannot index a table that does
        // not exist yet.
        DatabaseUtils.createIndexes(db, "food_definition", "searchfield")
    }

    /**
     * The body is empty, so a higher version leaves this table's columns exactly as createTable
     * made them.
     */
    override fun upgradeTable(db: SQLiteDatabase, version: Int) {
        // no implementation
    }

    companion object
}
