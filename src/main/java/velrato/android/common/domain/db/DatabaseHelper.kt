/*
 * Creates and upgrades the SQLite schema from a list of table objects that a subclass supplies.
 * onCreate builds every table in one transaction and stores the current tables version in the app
 * prefs. onUpgrade does two things. It first asks the subclass for the tables belonging to each
 * database version passed over. It then steps every other table through each tables version above
 * the stored one. The new tables version goes into pendingTablesVersion, and onOpen writes it to
 * prefs, because SQLiteOpenHelper calls onOpen after the upgrade has been committed.
 */
package velrato.android.common.domain.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import velrato.android.common.VelratoAppBase
import velrato.android.logging.Logger

abstract class DatabaseHelper : SQLiteOpenHelper {

    companion object {}

    /**
     * Every table is created by onCreate and stepped by onUpgrade. onUpgrade compares these
     * entries with the result of getTablesForVersion using contains, so both must hold the same or
     * equal objects, or a new table gets upgrade steps too.
     */
    abstract val tables: ArrayList<DatabaseTable>

    /**
     * This is null when no upgraded tables version is waiting to be stored.
     */
    private var pendingTablesVersion: Int? = null

    constructor(context: Context) : super(context, "virtuagym.db", null, 142)

    /**
     * onUpgrade calls this once for each database version passed over. The tables it returns count
     * as newly created, so their upgradeTable steps are skipped.
     */
    abstract fun getTablesForVersion(database: SQLiteDatabase, version: Int): ArrayList<DatabaseTable>

    override fun onCreate(db: SQLiteDatabase) {
        // One transaction lets all the table creations commit together.
        db.beginTransaction()
        for (table in tables) {
            Logger.d("creating table " + table.javaClass.simpleName)
            table.createTable(db)
        }
        db.setTransactionSuccessful()
        db.endTransaction()

        val prefs = VelratoAppBase.prefs
        // The tables version is recorded at the current value, so a later onUpgrade does not
        // replay old upgrade steps on tables that were just created fresh.
        prefs.setInt(142, "database_tables_version")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        // The Elvis return leaves prefs untouched when no upgrade ran during this open.
        val version = pendingTablesVersion ?: return
        VelratoAppBase.prefs.setInt(version, "database_tables_version")
        pendingTablesVersion = null
    }

    override fun onUpgrade(db: SQLiteDatabase, currentVersion: Int, newVersion: Int) {
        Logger.d("onUpgrade: currentVersion : " + currentVersion + " | newVersion : " + newVersion)
        val appPrefs = VelratoAppBase.prefs
        // The default 0 means that, when nothing was ever stored, the upgrade steps start at
        // tables version 1.
        var currentTablesVersion = appPrefs.getInt("database_tables_version", 0)
        Logger.d("onUpgrade: currentTablesVersion : " + currentTablesVersion + " | newTablesVersion : 142")

        if (newVersion > currentVersion) {
            val newlyCreatedTables = ArrayList<DatabaseTable>()
            //currentVersion is exclusive, newVersion is inclusive
            for (version in currentVersion+1..newVersion) {
                Logger.d("onUpgrade: creating tables for version $version")
                newlyCreatedTables.addAll(getTablesForVersion(db, version))
            }

            // For example, with a stored value of 140, steps 141 and 142 run, in that order, on
            // each table that already existed.
            if (142 > currentTablesVersion) {
                Logger.d("onUpgrade: start upgrading to tablesVersion : 142")
                //currentTablesVersion+1 is inclusive, 142 is inclusive
                for (tableVersion in currentTablesVersion+1..142) {
                    Logger.d("onUpgrade: upgrade to tableVersion : $tableVersion")
                    for (table in tables) {
                        //only upgrade tables that existed before this upgrade happened
                        if (!newlyCreatedTables.contains(table)) {
                            Logger.d("onUpgrade: upgrading table " + table.javaClass.simpleName + " to version " + tableVersion)
                            table.upgradeTable(db, tableVersion)
                        }
                    }
                    // The stored version is written in onOpen once the upgrade transaction has
                    // committed, so an interrupted upgrade reruns the steps that were rolled back.
                    currentTablesVersion = tableVersion
                    pendingTablesVersion = currentTablesVersion
                }
                Logger.d("onUpgrade: finished upgrading tablesVersion to : " + currentTablesVersion)
            }
        }
    }
}
