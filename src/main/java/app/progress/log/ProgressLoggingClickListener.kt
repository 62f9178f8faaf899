/*
 * Routes a click on the progress logging screen by type: 0 saves through the presenter, 1 shows
 * the date picker preset to the presenter's selected date, and any other value calls
 * createActivityComponent on the activity.
 */
package app.progress.log

import android.view.View
import velrato.android.features.progress.presentation.screen.log.view.ProgressLoggingActivity

class ProgressLoggingClickListener(
    val activity: ProgressLoggingActivity,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            TYPE_LOG -> activity.presenter.onSaveButtonClicked()
            TYPE_DATE -> {
                val presenter = activity.presenter
                presenter.view.showDatePicker(presenter.selectedDate)
            }
            else -> activity.createActivityComponent()
        }
    }

    private companion object {
        const val TYPE_LOG = 0
        const val TYPE_DATE = 1
    }
}
