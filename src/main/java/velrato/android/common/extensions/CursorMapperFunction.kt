/*
 * Each call passes the cursor, at whatever row it is on, to fromCursor, so one instance can map
 * rows in turn.
 */
package velrato.android.common.extensions

import android.database.Cursor
import velrato.android.common.data.Mapper

/**
 * Adapts a cursor mapper to a plain function so it can be passed wherever a row transform is
 * expected.
 */
internal class CursorMapperFunction<T>(
    private val mapper: Mapper.CursorMapper<T>
) : (Cursor) -> T {

    override fun invoke(cursor: Cursor): T = mapper.fromCursor(cursor)
}
