package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.content.Intent
import velrato.android.activity_core.domain.model.elralor.Privacy
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorConstructionParameters
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem

/**
 * The contract the workout editor screen implements for its presenter. Pickers report the chosen
 * option through the callbacks passed to them.
 */
interface WorkoutEditorView {

    val constructionParameters: WorkoutEditorConstructionParameters

    val dayIndex: Int

    val description: String

    var name: String

    /**
     * Decides whether leaving the screen should first show the discard dialog.
     */
    fun hasUnsavedChanges(): Boolean

    fun clearSelection()

    fun hideKeyboard()

    fun hideLoading()

    fun setDescriptionText(description: String)

    fun finishScreen()

    fun finishWithResult()

    /**
     * Receives a list position to scroll the editor list to.
     */
    fun scrollToPosition(dragFrom: Int)

    fun setSelectedDay(it: Int)

    fun setTitle(string: String)

    fun setWeekDuration(it: Int)

    fun showEmptyState()

    fun showError()

    fun setFabVisible(visible: Boolean)

    fun showDifficultyPicker(currentDifficulty: Difficulty, onDifficultySelected: (option: BottomSheetFilterOptionItem) -> Unit)

    /**
     * The goal callback can receive null, unlike the other pickers.
     */
    fun showGoalPicker(goals: ArrayList<Goal>, currentGoal: Goal, onGoalSelected: (option: BottomSheetFilterOptionItem) -> Unit)

    fun setGoal(it: Goal)

    fun showImagePicker()

    fun showItems(items: List<ListItem>)

    fun showProgress()

    fun dismissProgress()

    fun showNameError(it: String)

    fun showDurationPicker(currentDuration: Int, onDurationSelected: (option: BottomSheetFilterOptionItem) -> Unit)

    fun setDurationMinutes(it: Int)

    fun showExerciseList()

    fun showDiscardDialog()

    fun hideError()

    fun showPrivacyPicker(currentPrivacy: Privacy, onPrivacySelected: (option: BottomSheetFilterOptionItem) -> Unit)

    fun setPrivacy(it: Privacy)

    fun showDayMenu(items: ArrayList<ListItem>)

    fun hideActivities()

    fun moveActivityItem(fromPosition: Int, toPosition: Int)

    fun showDayOptions(options: ArrayList<WorkoutEditorDayMenuOption>)

    fun showAddMenu()

    fun setDifficulty(level: Difficulty)

    fun startActivityForResult(intent: Intent, requestCode: Int)

    fun showWeekCount(itemCount: Int)

    fun showWorkoutSaved()

    fun showImages(photos: ArrayList<WorkoutEditorImageItem>)

    fun showNoActivities()
}
