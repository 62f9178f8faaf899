/*
 * Adapts a CursorMapper into an RxJava Func1 that reads the cursor from its current position to
 * the end. Rows whose mapping throws InvalidCursorException are logged and skipped. The cursor is
 * closed before the list is returned, so it cannot be reused afterwards.
 */
package velrato.android.common.data.db

import android.database.Cursor

import velrato.android.common.data.Mapper
import velrato.android.logging.Logger

import rx.functions.Func1

class MapCursorToEntitiesFunction<Entity>(val mCursorMapper: Mapper.CursorMapper<Entity>) : Func1<Cursor, ArrayList<Entity>> {
    override fun call(cursor: Cursor): ArrayList<Entity> {
        val entities = ArrayList<Entity>()
        while (cursor.moveToNext()) {
            try {
                entities.add(mCursorMapper.fromCursor(cursor))
            } catch (e: InvalidCursorException) {
                Logger.recordException(e)
            }
        }
        cursor.close()
        return entities
    }
}
