/*
 * A RecyclerView that sets up its own linear layout manager and can add drag-and-drop handling. It
 * also offers an adapter setter typed to ActivityListItemAdapter.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.widget.recyclerview.moveable.MovableItemTouchHelperCallback

@StabilityInferred(parameters = 0)
class ActivityListItemRecyclerView : RecyclerView {

    var itemTouchHelper: ItemTouchHelper? = null

    /**
     * The !! throws when the context is null. The init block runs after this super call, so the
     * layout manager is set on every instance.
     */
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs)

    init {
        layoutManager = LinearLayoutManager(context)
    }

    /**
     * Each call creates a new ItemTouchHelper wrapping the listener and attaches it to this view.
     * The helper is kept in itemTouchHelper so callers can reach it.
     */
    fun setDragAndDropListener(listener: MovableItemTouchHelperCallback.Listener) {
        val movableItemTouchHelperCallback = MovableItemTouchHelperCallback(listener)
        itemTouchHelper = ItemTouchHelper(movableItemTouchHelperCallback)
        itemTouchHelper?.attachToRecyclerView(this)
    }

    fun setAdapter(adapter: ActivityListItemAdapter<*>?) {
        super.setAdapter(adapter)
    }
}
