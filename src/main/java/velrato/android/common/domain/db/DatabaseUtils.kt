/*
 * Holds SQL helpers on a singleton that extends Android's DatabaseUtils. They build statements by
 * joining names into SQL text: dropping tables, creating indexes whose names get a numeric suffix,
 * dropping indexes listed in sqlite_master, and removing punctuation from query text. TableBuilder
 * collects column definitions, constraints and indexed columns in the order they are added.
 * createTable then turns them into a single create table statement, followed by one create index
 * for each collected index.
 */
package velrato.android.common.domain.db

import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns

import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

object DatabaseUtils : android.database.DatabaseUtils() {

    /** The object itself, for the callers that reach it as DatabaseUtils.instance or getInstance(). */
    @get:JvmName("instanceValue")
    val instance: DatabaseUtils
        get() = this

    /**
     * This returns the same object as instance. It exists for Java callers.
     */
    fun getInstance(): DatabaseUtils = this

    /** Runs the statement, logging instead of failing when it cannot (such as a column that exists). */
    fun executeSafely(db: SQLiteDatabase, sql: String) {
        try {
            db.execSQL(sql)
        } catch (exception: Exception) {
            // The exception is recorded and swallowed, so the caller carries on with its next
            // statement.
            velrato.android.logging.Logger.recordException(exception)
        }
    }

    @JvmStatic
    fun tableBuilder(db: SQLiteDatabase, tableName: String): TableBuilder {
        return TableBuilder(db, tableName)
    }

    fun dropTable(db: SQLiteDatabase, tableName: String) {
        // "if exists" makes this a no-op when the table is missing.
        db.execSQL("drop table if exists $tableName")
    }

    fun createIndex(database: SQLiteDatabase, tableName: String, tableVersion: Int, vararg columns: String) {
        val sb = StringBuilder(64)
        // The name is the table name, "_idx" and the number. For example, banner with 2 gives
        // banner_idx2. There is no "if not exists", so reusing a number for the same table makes
        // execSQL throw.
        sb.append("create index ").append(tableName + "_idx" + tableVersion)
            .append(" on ").append(tableName).append(" (")
        // Columns are joined by commas, so a and b give "(a,b)".
        for ((i, s) in columns.withIndex()) {
            if (i > 0) {
                sb.append(',')
            }
            sb.append(s)
        }
        sb.append(')')
        database.execSQL(sb.toString())
    }

    fun createIndexes(db: SQLiteDatabase, tableName: String, vararg columns: String) {
        // The suffix is the count of existing explicit indexes. A table that already has
        // banner_idx0 and banner_idx1 gets banner_idx2.
        createIndex(db, tableName, getIndexNames(db, tableName).size, *columns)
    }

    fun dropIndexes(sqLiteDatabase: SQLiteDatabase, tableName: String) {
        val indexNames = getIndexNames(sqLiteDatabase, tableName)
        for (i in indexNames.indices) {
            // don't drop indexes created by unique column constraints
            if (!indexNames[i]!!.startsWith("sqlite_autoindex_")) {
                sqLiteDatabase.execSQL("DROP INDEX IF EXISTS " + indexNames[i])
            }
        }
    }

    fun getIndexNames(sqLiteDatabase: SQLiteDatabase, tableName: String): Array<String?> {
        // The filter "sql is not null" drops the automatic indexes SQLite makes for unique or
        // primary key constraints. Results are ordered by name.
        val cursor = sqLiteDatabase.query("sqlite_master", arrayOf("name"),
            "type='index' and tbl_name=? and sql is not null", arrayOf(tableName), null,
            null, "name")
        // The array is sized from the cursor count and filled in row order.
        val result = arrayOfNulls<String>(cursor.count)
        var i = 0
        while (cursor.moveToNext()) {
            result[i++] = cursor.getString(0)
        }
        cursor.close()
        return result
    }

    fun removeSpecialCharacters(query: String): String {
        // Every listed punctuation character is stripped. For example, "it's (new)!" becomes "its
        // new".
        return query.replace(("""[!@#$%^&*(),.?":{}|<>']""").toRegex(), "")
    }

    enum class TYPE {
        INTEGER, REAL, TEXT, BLOB;

        override fun toString(): String {
            // A fixed locale keeps the emitted type names the same whatever the device locale is.
            return super.toString().lowercase(Locale.ENGLISH)
        }
    }

    /**
     * createTable appends these after the column definition in the given order. DEFAULT_ZERO adds
     * both "not null" and "default 0".
     */
    enum class CONSTRAINT {
        NOTNULL, AUTOINCREMENT, PRIMARY_KEY, UNIQUE, DEFAULT_ZERO
    }

    enum class PREDICATE {
        AND, OR
    }

    enum class ORDER {
        ASC, DESC
    }

    class TableBuilder internal constructor(private val database: SQLiteDatabase, private val tableName: String) {

        /**
         * Insertion order here becomes the column order in the create table statement.
         */
        private val columns = LinkedHashMap<String, String>()
        /**
         * The constraints are keyed by column name and appended straight after that column's type.
         */
        private val constraints = LinkedHashMap<String, Array<out CONSTRAINT>>()
        /**
         * Each entry is one index's column list. Its position becomes the index name suffix in
         * createTable.
         */
        val indexes = ArrayList<Array<String>>()
        /**
         * This tracks the most recently added column for indexLastColumn.
         */
        private var lastColumnName: String? = null

        fun addIdColumn(): TableBuilder = apply {
            // This adds BaseColumns._ID as an integer autoincrement primary key.
            addColumnDefinition(BaseColumns._ID, TYPE.INTEGER.toString() + " primary key autoincrement")
        }

        @JvmOverloads
        fun addColumn(name: String, type: TYPE): TableBuilder = apply {
            val definition = type.toString()
            addColumnDefinition(name, definition)
        }

        fun addColumnWithConstraints(columnName: String, type: TYPE, vararg constraints: CONSTRAINT): TableBuilder = apply {
            // The constraints are stored under the name first, then the column is added through
            // the usual duplicate check.
            this.constraints[columnName] = constraints
            addColumn(columnName, type)
        }

        fun addColumnDefinition(name: String, definition: String): TableBuilder = apply {
            // A name can be added only once, so duplicates throw.
            if (columns.containsKey(name)) {
                throw IllegalArgumentException("Column '$name' already exists")
            }
            columns[name] = definition
            lastColumnName = name
        }

        fun indexLastColumn(): TableBuilder = apply {
            // lastColumnName is null until the first column is added.
            if (lastColumnName == null) {
                throw IllegalArgumentException("indexed() can only be used right after adding a column")
            }
            // Each call adds a separate single-column index, so calling twice indexes the column
            // twice.
            indexes.add(arrayOf(lastColumnName!!))
        }

        fun addTextColumn(columnName: String): TableBuilder = apply {
            addColumn(columnName, TYPE.TEXT)
        }

        fun createTable() {
            val sb = StringBuilder(128)
            sb.append("create table ").append(tableName).append('(')
            // This works as a first-item flag, so a comma goes before every column except the
            // first.
            val isFirst = AtomicBoolean(true)
            for ((columnName, value) in columns) {
                if (!isFirst.getAndSet(false)) {
                    sb.append(',')
                }
                sb.append(columnName).append(' ').append(value)

                if (constraints.containsKey(columnName)) {
                    val columnConstraints = constraints[columnName]!!
                    for (constraint in columnConstraints) {
                        when (constraint) {
                            CONSTRAINT.NOTNULL -> sb.append(" not null")
                            CONSTRAINT.AUTOINCREMENT -> sb.append(" autoincrement")
                            CONSTRAINT.PRIMARY_KEY -> sb.append(" primary key")
                            CONSTRAINT.UNIQUE -> sb.append(" unique")
                            CONSTRAINT.DEFAULT_ZERO -> sb.append(" not null default 0")
                        }
                    }
                }
            }
            sb.append(')')
            database.execSQL(sb.toString())
            for (i in indexes.indices) {
                // Indexes are numbered by list position, so the first one is named tableName_idx0.
                createIndex(database, tableName, i, *indexes[i])
            }
        }
    }

}
