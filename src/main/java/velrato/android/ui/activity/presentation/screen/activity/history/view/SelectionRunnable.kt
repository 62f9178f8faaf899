/*
 * When run, marks the given position as selected in the list adapter and redraws the list,
 * whichever kind is passed.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

class SelectionRunnable(private val activity: ActivityHistoryActivity, private val position: Int, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.listAdapter.selectedPosition = position
                activity.listAdapter.notifyDataSetChanged()
            }
            else -> {
                activity.listAdapter.selectedPosition = position
                activity.listAdapter.notifyDataSetChanged()
            }
        }
    }
}
