/*
 * Defines the column names of the body metric definition table, builds the table on a fresh
 * database through the DatabaseUtils table builder, and adds columns when an older database is
 * upgraded. A fresh table already has every column that the upgrade adds.
 */
package velrato.android.common.domain.db.bodymetricdefinition

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.sync.CommonSyncTimestampTracker

class BodyMetricDefinitionTable : DatabaseTable {

    companion object {
        val tableName = "bodymetricdef"
        val typeColumn = "type"
        val nameColumn = "name"
        val readOnlyColumn = "read_only"
        val proOnlyColumn = "pro_only"
        val unitMetricColumn = "unit_metric"
        val unitImperialColumn = "unit_imperial"
        val unitTypeColumn = "unit_type"
        val defaultValueColumn = "default_value"
        val minColumn = "min"
        val maxColumn = "max"
        val incrementColumn = "increment"
        val ordColumn = "ord"
        val lastUsedColumn = "lastused"
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {
        when (oldVersion) {
            // Only databases upgrading from version 137 get these steps; any other old version
            // leaves the table unchanged.
            137 -> {
                var sqlUpgradeQuery = "alter table $tableName add column $defaultValueColumn REAL"
                val databaseUtils = DatabaseUtils
                // An exception from execSQL, for example when the column already exists, is
                // swallowed so that the next step still runs.
                try {
                    db.execSQL(sqlUpgradeQuery)
                } catch (e: Exception) {
                }

                sqlUpgradeQuery = "alter table $tableName add column $minColumn REAL"
                try {
                    db.execSQL(sqlUpgradeQuery)
                } catch (e: Exception) {
                }

                // The reset runs even if both alter statements failed, because their exceptions
                // were swallowed.
                CommonSyncTimestampTracker.resetSyncTimestamp(CommonSyncTimestampTracker.Options.BODYMETRIC_DEFINITION)
            }
        }
    }

    override fun onCreate(db: SQLiteDatabase) {
        // The builder collects column definitions until createTable runs them; each
        // indexLastColumn call indexes the column added just before it, which here means type,
        // name and lastused.
        val builder = DatabaseUtils.tableBuilder(db, tableName)
        builder.addIdColumn()
        // type is both not null and unique, so two definitions cannot share a type.
        builder.addColumnWithConstraints(typeColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL, DatabaseUtils.CONSTRAINT.UNIQUE).indexLastColumn()
        builder.addColumnWithConstraints(nameColumn, DatabaseUtils.TYPE.TEXT, DatabaseUtils.CONSTRAINT.NOTNULL).indexLastColumn()
        builder.addColumn(readOnlyColumn, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(proOnlyColumn, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(unitMetricColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(unitImperialColumn, DatabaseUtils.TYPE.TEXT)
        builder.addColumn(unitTypeColumn, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(defaultValueColumn, DatabaseUtils.TYPE.REAL)
        builder.addColumn(minColumn, DatabaseUtils.TYPE.REAL)
        builder.addColumn(maxColumn, DatabaseUtils.TYPE.REAL)
        builder.addColumn(incrementColumn, DatabaseUtils.TYPE.REAL)
        builder.addColumn(ordColumn, DatabaseUtils.TYPE.INTEGER)
        builder.addColumn(lastUsedColumn, DatabaseUtils.TYPE.INTEGER).indexLastColumn()
        builder.createTable()
    }

}
