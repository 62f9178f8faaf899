/*
 * Runs a raw SQL string on the application database and maps every row through a CursorMapper.
 * Rows that throw InvalidCursorException are logged and skipped, and the cursor is closed once all
 * rows are read.
 */
package velrato.android.common.data.db

import android.database.Cursor

import velrato.android.common.data.Mapper
import velrato.android.common.injection.CommonInjector
import velrato.android.logging.Logger

abstract class Repository<DatabaseItem> {

    companion object {
        @JvmStatic
        fun <Entity> queryMapped(query: String, mapper: Mapper.CursorMapper<Entity>): ArrayList<Entity> {
            // No selection arguments are passed, so any values must already be written into the
            // query text.
            val cursor: Cursor = CommonInjector.applicationComponent.database().rawQuery(query, null)
            val results = ArrayList<Entity>()
            while (cursor.moveToNext()) {
                try {
                    results.add(mapper.fromCursor(cursor))
                } catch (e: InvalidCursorException) {
                    Logger.recordException(e)
                }
            }
            cursor.close()
            return results
        }
    }
}
