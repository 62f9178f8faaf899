// Stands in for android.support.v4.widget.CursorAdapter of the old support library (support-v4 is not
// served), the class that drag-sort-listview 1.0's DragSortCursorAdapter extends. It is the same
// adapter that androidx serves as androidx.cursoradapter.widget.CursorAdapter, under its old name.
package android.support.v4.widget;

import android.content.Context;
import android.database.Cursor;

public abstract class CursorAdapter extends androidx.cursoradapter.widget.CursorAdapter {

    @SuppressWarnings("deprecation")
    public CursorAdapter(Context context, Cursor cursor) {
        super(context, cursor);
    }

    public CursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    public CursorAdapter(Context context, Cursor cursor, int flags) {
        super(context, cursor, flags);
    }
}
