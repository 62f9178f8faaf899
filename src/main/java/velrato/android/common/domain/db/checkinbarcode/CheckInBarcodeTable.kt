/*
 * Defines the columns of the check-in barcode table and creates the table on a fresh database.
 */
package velrato.android.common.domain.db.checkinbarcode

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils

class CheckInBarcodeTable : DatabaseTable {

    companion object {
        val tableName = "check_in_barcode"
        val idColumn = "_id"
        val valueColumn = "value"
        val typeColumn = "type"
        val nameColumn = "name"
        val timestampColumn = "timestamp"
    }

    override fun onCreate(db: SQLiteDatabase) {
        // Value, type and timestamp must be non-null, while name may be null.
        DatabaseUtils.tableBuilder(db, tableName)
                .addIdColumn()
                .addColumnWithConstraints(valueColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
                .addColumnWithConstraints(typeColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL)
                .addColumn(nameColumn, DatabaseUtils.TYPE.TEXT)
                .addColumnWithConstraints(timestampColumn, DatabaseUtils.TYPE.INTEGER, DatabaseUtils.CONSTRAINT.NOTNULL)
                .createTable()
    }

    /**
     * No schema change for any old version.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
    }
}
