/*
 * Holds the editable activity data for an editor screen, clamps derived values to fixed limits and
 * pushes the result to the view. view and activityEditableData are lateinit, so both must be
 * assigned before any update method runs, or reading them throws. The update methods change
 * activityEditableData in place and then pass that same object to view.updateActivityData, while
 * updateAddSetVisibility only toggles the add-set button.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.presenter

import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Energy
import velrato.android.common.data.unit.Speed
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import javax.inject.Inject

class ActivityEditorPresenter @Inject constructor() : Presenter() {

    lateinit var view: View
    var isEditing: Boolean = false

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var calorieCalculator: ActivityCalorieCalculator
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var activityEditableData: ActivityEditableData

    var setSelectionState: SetSelectionState? = null

    /**
     * Needs a non-null distance (the !! throws otherwise) and keeps the previous speed unit. For
     * example, 5 over 1800 seconds gives 5 / 1800 * 3600 = 10, while 30 over 600 seconds gives
     * 180, which is capped to 80.
     */
    fun updateSpeed() {
        // Speed is derived from distance per second scaled to an hour, capped at 80.
        activityEditableData.speed = Speed(minOf(activityEditableData.distance!!.value / activityEditableData.duration.totalSeconds * 3600, 80f), activityEditableData.speed.unit)
        view.updateActivityData(activityEditableData)
    }

    /**
     * Caps calories at 5000, so an input of 6200 is stored as 5000; the existing kcal must be
     * non-null because its unit is reused.
     */
    fun updateCalories(value: Int) {
        activityEditableData.kcal = Energy(minOf(value, 5000), activityEditableData.kcal!!.unit)
        view.updateActivityData(activityEditableData)
    }

    /**
     * The button shows only while there are fewer than 10 sets; at 10 or more it is hidden.
     */
    fun updateAddSetVisibility() {
        if (activityEditableData.sets.size < 10) {
            view.showAddSetButton()
        } else {
            view.hideAddSetButton()
        }
    }

    interface View {
        fun showWorkoutNote(note: String)
        fun showPersonalNote(note: String)
        fun selectPersonalNote()
        fun showAddSetButton()
        fun hideAddSetButton()
        fun showSetCount(count: Int)
        fun showActivityData(activityEditableData: ActivityEditableData)
        fun updateActivityData(activityEditableData: ActivityEditableData)
        fun showSpeedUnit()
        fun updateRpeSelection()
        fun showDistanceField()
        fun showDurationField()
        fun showCaloriesField()
        fun showSpeedField()
        fun finishWithResult()
        fun showRestTime(time: Int)
        fun getSelectedSetIndex(): Int
        val focusedInputField: InputFieldType?
        fun showNoteHint(hint: String)
        fun setWorkoutNoteVisible(visible: Boolean)
    }

    enum class InputFieldType {
        SET, REST, NOTE, WORKOUT_NOTE, PERSONAL_NOTE, DISTANCE, SPEED, DURATION, CALORIES
    }

    /**
     * Pairs a set index with a flag saying whether a selection is present.
     */
    class SetSelectionState(val setIndex: Int, val hasSelection: Boolean)
}
