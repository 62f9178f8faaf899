/*
 * Routes a database helper's create and upgrade calls for one table through chains of default
 * methods, so a table may implement any single name in each chain.
 */
package velrato.android.common.domain.db

import android.database.sqlite.SQLiteDatabase

/**
 * One table of a DatabaseHelper: creates itself, and upgrades itself one tables-version at a time.
 * A table overrides createTable or onCreate, and upgradeTable or one of its other names; each
 * falls back to the other, and upgrading does nothing by default.
 */
interface DatabaseTable {

    /**
     * With neither createTable nor onCreate overridden, the two call each other until the stack
     * overflows.
     */
    fun createTable(db: SQLiteDatabase) {
        onCreate(db)
    }

    fun onCreate(db: SQLiteDatabase) {
        createTable(db)
    }

    fun upgradeTable(db: SQLiteDatabase, tableVersion: Int) {
        onUpgrade(db, tableVersion)
    }

    fun onUpgrade(db: SQLiteDatabase, tableVersion: Int) {
        upgrade(db, tableVersion)
    }

    fun upgrade(db: SQLiteDatabase, tableVersion: Int) {
        migrate(db, tableVersion)
    }

    fun migrate(db: SQLiteDatabase, tableVersion: Int) {
    }
}
