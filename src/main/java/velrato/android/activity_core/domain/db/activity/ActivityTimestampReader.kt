/*
 * Reads the current cursor row's activity timestamp column as a nullable Timestamp, usable as a
 * plain function on each row.
 */
package velrato.android.activity_core.domain.db.activity

import android.database.Cursor
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp

// Non-positive stored timestamps map to null.
internal object ActivityTimestampReader : (Cursor) -> Timestamp? {
    /**
     * For example, a stored 0 yields null, while 1500 becomes a Timestamp built from 1500
     * milliseconds.
     */
    override fun invoke(cursorRow: Cursor): Timestamp? = CursorHelper.getLong(cursorRow, ActivityTable.timestampColumn)
        .takeIf { mills -> mills > 0 }
        ?.let { mills -> Timestamp.Factory.fromMillis(mills) }
}
