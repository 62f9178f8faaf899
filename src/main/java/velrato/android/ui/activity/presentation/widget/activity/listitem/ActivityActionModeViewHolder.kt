package velrato.android.ui.activity.presentation.widget.activity.listitem

import androidx.recyclerview.widget.RecyclerView

/**
 * Lets a list row be switched into and out of action mode, and lets a row ask for a drag to start.
 */
interface ActivityActionModeViewHolder {

    fun enterActionMode()

    fun exitActionMode()

    interface OnDragListener {

        fun onStartDrag(viewHolder: RecyclerView.ViewHolder?)
    }
}
