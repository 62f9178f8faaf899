/*
 * When run, kind 0 clears the list selection by setting -1 and redrawing; any other kind turns off
 * graph animation.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.view

class ClearSelectionRunnable(private val activity: ActivityHistoryActivity, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                activity.listAdapter.selectedPosition = -1
                activity.listAdapter.notifyDataSetChanged()
            }
            else -> activity.graphAdapter.isAnimated = false
        }
    }
}
