/*
 * Maps a click on the habits overview screen to a presenter action chosen by type: 0 goes to the
 * next week, 1 to the previous week, 2 opens habit settings, and any other value jumps to today.
 */
package app.habits.history

import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.presentation.screen.history.view.HabitsOverviewActivity

class HabitsOverviewClickListener(
    val activity: HabitsOverviewActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            TYPE_NEXT -> activity.presenter.onNextWeekClicked()
            TYPE_PREVIOUS -> activity.presenter.onPreviousWeekClicked()
            TYPE_SETTINGS -> activity.presenter.navigator.openHabitSettings()
            else -> {
                val presenter = activity.presenter
                // The shown day is set to the current time before onTodayClicked is called, so the
                // presenter already holds it when that call runs.
                presenter.shownDay = Timestamp.now()
                presenter.onTodayClicked()
            }
        }
    }

    private companion object {
        const val TYPE_NEXT = 0
        const val TYPE_PREVIOUS = 1
        const val TYPE_SETTINGS = 2
    }
}
