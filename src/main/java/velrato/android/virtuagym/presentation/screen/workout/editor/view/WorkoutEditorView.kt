/*
 * Declares the contract between the workout editor presenter and its screen. The presenter reads
 * the construction parameters, the current day index and the entered text through it, and sends
 * commands to show lists, pickers, dialogs, snackbars and loaders, and to close the screen. Picker
 * methods return the user's choice through callbacks rather than return values.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.content.Intent
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem

interface WorkoutEditorView {

    val constructionParameters: WorkoutEditorConstructionParameters

    val dayIndex: Int

    val description: String

    /**
     * Mutable, so the presenter can both read and replace the entered name.
     */
    var name: String

    fun hasUnsavedChanges(): Boolean

    fun hideEditorLoader()

    fun hideKeyboard()

    fun showActivityList()

    fun setDescriptionText(description: String)

    fun scrollToLastDay()

    fun showStartingWeightsSection()

    /**
     * Takes a resource id rather than text, so the screen resolves the message itself.
     */
    fun showSnackbarMessage(messageResId: Int)

    fun showMoveToDayPicker(numberOfDays: Int)

    fun setTitle(string: String)

    fun setDaysPerWeek(daysPerWeek: Int)

    fun closeAsDeleted()

    fun closeWithResult()

    fun setStartingWeightsChecked(checked: Boolean)

    /**
     * Each picker receives the current value and a callback that gets the chosen bottom-sheet
     * option. Turning that option back into a domain value is up to the caller's callback.
     */
    fun showDifficultyPicker(currentDifficulty: Difficulty, onDifficultySelected: (option: BottomSheetFilterOptionItem) -> Unit)

    fun showGoalPicker(goals: ArrayList<Goal>, currentGoal: Goal, onGoalSelected: (option: BottomSheetFilterOptionItem) -> Unit)

    fun setGoal(goal: Goal)

    fun hidePrivacyHolder()

    fun showItems(items: List<ListItem>)

    fun dismissSavingDialog()

    fun showSavingDialog()

    fun setDaysLabel(text: String)

    fun showDaysPerWeekPicker(currentDuration: Int, onDurationSelected: (option: BottomSheetFilterOptionItem) -> Unit)

    fun showCopyToDayPicker(numberOfDays: Int)

    fun showNoContentView()

    fun refreshActivities()

    fun showImageSourceDialog()

    fun showPrivacyPicker(currentPrivacy: Privacy, onPrivacySelected: (option: BottomSheetFilterOptionItem) -> Unit)

    fun setPrivacy(privacy: Privacy)

    fun showDays(items: ArrayList<ListItem>)

    fun hideActivities()

    /**
     * Moves one activity row from one list position to another, so the list can reorder without a
     * full refresh.
     */
    fun moveActivityItem(fromPosition: Int, toPosition: Int)

    fun showDayOptions(options: ArrayList<WorkoutEditorDayMenuOption>)

    fun hideNoContentView()

    fun setDifficulty(level: Difficulty)

    /**
     * Lets the presenter start another screen for a result through the view.
     */
    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun scrollToDay(position: Int)

    fun showStartingWeightsInfo()

    fun showImages(photos: ArrayList<WorkoutEditorImageItem>)

    fun showPrivacyHolder()
}
