/*
 * Runs one deferred UI step on a TrainingDetailsActivity, picked by the action code fixed at
 * construction. Code 1 collapses the app bar and smooth-scrolls the list toward its end. Code 2
 * shows a confirmation with the out-of-range Bluetooth message, and code 3 sends a
 * selection-change payload to every adapter item. Code 0 restores the initial state and the
 * heart-rate box, and any other code exits action mode. The activity's views, adapter and flags
 * are read only when run() executes, so they must be ready by then.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.view

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.ScaledSpeedSmoothScroller
import velrato.android.common.extensions.show
import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.ActivityDiaryDayItemChangeInfo
import velrato.android.virtuagym.presentation.widget.appbar.AppBarRatioLayout
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class TrainingDetailsRunnable(private val activity: TrainingDetailsActivity, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            1 -> {
                val list = activity.findViewById<RecyclerView>(R.id.list)
                val layoutManager = list.layoutManager as LinearLayoutManager
                // Only adjust the app bar and scroll to the end when the list isn't already near its bottom.
                if (layoutManager.findLastCompletelyVisibleItemPosition() >= activity.adapter.itemCount - 2) {
                    return
                }

                activity.findViewById<AppBarRatioLayout>(R.id.appbar).setExpanded(false, true)
                val scroller: RecyclerView.SmoothScroller =
                    ScaledSpeedSmoothScroller(list.context, 4.0f)
                // A target past every adapter index keeps the scroller moving toward the end of
                // the list instead of stopping at one item.
                scroller.targetPosition = Int.MAX_VALUE
                (list.layoutManager as LinearLayoutManager).startSmoothScroll(scroller)
            }
            2 -> {
                val noDevicesMessage = activity.getString(R.string.bluetooth_device_not_in_range)
                activity.showConfirmation(noDevicesMessage)
            }
            3 -> {
                val adapter = activity.adapter
                adapter.items.forEach {
                    adapter.notifyItemChanged(adapter.items.indexOf(it), ActivityDiaryDayItemChangeInfo.ChangeAction.SELECTION_CHANGED)
                }
            }
            0 -> {
                // The back arrow is left alone while selection mode is active, so the toolbar
                // keeps its selection-mode navigation.
                if (!activity.selectionModeActive) {
                    activity.displayBackArrow(activity.findViewById<Toolbar>(R.id.toolbar), true)
                }
                activity.showInitialState()
                activity.findViewById<HeartRateBoxView>(R.id.heart_rate_box).show()
            }
            else -> activity.exitActionMode()
        }
    }
}
