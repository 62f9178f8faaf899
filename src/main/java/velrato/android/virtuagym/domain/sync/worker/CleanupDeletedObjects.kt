package velrato.android.virtuagym.domain.sync.worker

import velrato.android.common.domain.sync.worker.SyncWorker
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger

/**
 * After a successful sync, removes the rows that were deleted here and whose deletion the server
 * has taken (deleted and no longer dirty), in every table that keeps such rows.
 */
fun SyncWorker.cleanupDeletedObjects() {
    val database = CommonInjector.applicationComponent.database()
    val tables = ArrayList<String>()
    // Names are collected first, so this cursor is closed before the per-table queries and deletes
    // run.
    database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'", null).use { cursor ->
        while (cursor.moveToNext()) {
            tables.add(cursor.getString(0))
        }
    }
    for (table in tables) {
        val columns = HashSet<String>()
        database.rawQuery("PRAGMA table_info(\"$table\")", null).use { cursor ->
            while (cursor.moveToNext()) {
                columns.add(cursor.getString(cursor.getColumnIndexOrThrow("name")))
            }
        }
        if (columns.contains("deleted") && columns.contains("dirty")) {
            // A NULL dirty counts as synced. For example, rows with deleted=1 and dirty=0, or
            // deleted=1 and dirty NULL, are removed, while deleted=1 with dirty=1 stays.
            val removed = database.delete(table, "deleted = ? AND (dirty IS NULL OR dirty = ?)", arrayOf("1", "0"))
            if (removed > 0) {
                Logger.log("cleanupDeletedObjects: $removed rows removed from $table")
            }
        }
    }
}
