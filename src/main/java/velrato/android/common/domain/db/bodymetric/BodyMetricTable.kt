/*
 * Holds the column names and SQL for the body metrics table, and creates the table and its three
 * indexes on a fresh database.
 */
package velrato.android.common.domain.db.bodymetric

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.domain.db.DatabaseTable

class BodyMetricTable : DatabaseTable {

    companion object {
        // The other names the callers use for these columns.
        val localIdColumn get() = idColumn

        val tableName = "bodymetrics"
        val idColumn = "_id"
        val metricIdColumn = "metricid"
        val userIdColumn = "user_id"
        val typeColumn = "type"
        val valueColumn = "value"
        val unitColumn = "unit"
        val manualColumn = "manual"
        val deletedColumn = "deleted"
        val timestampColumn = "timestamp"
        val modifiedColumn = "modified"
        /**
         * The index name is the table name plus a suffix; for example, this produces "create index
         * bodymetrics_idx on bodymetrics (metricid);".
         */
        val metricIdIndexSql = "create index $tableName" + "_idx on $tableName ($metricIdColumn);"
        val typeIndexSql = "create index $tableName" + "_type_idx on $tableName ($typeColumn);"
        val typeUserIdIndexSql = "create index $tableName" + "_type_user_id on $tableName ($userIdColumn);"
        /**
         * The dirty column has no name constant, and manual defaults to 1 when an insert leaves it
         * out.
         */
        val createTableSql = "create table $tableName (" +
                "$idColumn integer primary key autoincrement," +
                "$metricIdColumn text," +
                "$userIdColumn integer," +
                "$typeColumn text not null," +
                "$valueColumn real not null," +
                "$unitColumn text," +
                "$modifiedColumn integer not null," +
                "$timestampColumn integer not null," +
                "$deletedColumn integer not null," +
                "dirty integer," +
                "$manualColumn INTEGER NOT NULL DEFAULT(1));"
    }

    /**
     * The table has to be created before the index statements run, because each of them refers to
     * it.
     */
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(createTableSql)
        db.execSQL(metricIdIndexSql)
        db.execSQL(typeIndexSql)
        db.execSQL(typeUserIdIndexSql)
    }

    /**
     * Makes no schema change for any old version.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int) {

    }

}
