/*
 * Turns a click on a graph or list row into a paired selection on the history screen. Kind 0
 * expects graph clicks and any other kind expects list clicks; a mismatched event type fails the
 * cast with ClassCastException.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder
import rx.functions.Action1

class ItemClickAction(private val activity: ActivityHistoryActivity, private val kind: Int) : Action1<Any> {

    override fun call(objectClicked: Any) {
        when (kind) {
            0 -> {
                val (position) = objectClicked as ActivityHistoryGraphItemViewHolder.GraphItemClicked
                // The two adapters index in opposite order: with 10 list items, graph position 2
                // maps to list position 7.
                val listPosition = activity.listAdapter.itemCount - 1 - position
                activity.selectPosition(position, listPosition)
            }
            else -> {
                val (position) = objectClicked as ActivityHistoryListItemViewHolder.ListItemClicked
                val graphPosition = activity.graphAdapter.itemCount - 1 - position
                activity.selectPosition(graphPosition, position)
            }
        }
    }
}
