/*
 * Drives the workout history screen. Each resume reloads the history from the model on the
 * presenter's coroutine scope, switches the view between the list and the empty state, and tracks
 * a screen view. Deleting an entry takes two steps: itemToDelete is set, then the view reports an
 * index into deleteOptions. All-days deletion waits for a confirmation dialog, while
 * today-and-future deletion runs at once; both paths reload the history afterwards.
 */
package velrato.android.virtuagym.presentation.screen.workout.history.presenter

import velrato.android.activity_core.domain.db.planinstance.DeletePlanInstanceInteractor
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.diary.detail.model.DeleteTrainingOption
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryItem
import velrato.android.virtuagym.presentation.screen.workout.history.model.WorkoutHistoryModel
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class WorkoutHistoryPresenter @Inject constructor() : ScreenPresenter() {
    @Inject
    lateinit var model: WorkoutHistoryModel

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var deletePlanInstanceInteractor: DeletePlanInstanceInteractor

    @Inject
    lateinit var navigator: Navigator

    /**
     * Must be assigned before onViewResumed or any delete callback, because loadData and the
     * delete paths call it.
     */
    lateinit var view: WorkoutHistoryView

    val subscriptions = CompositeSubscription()

    /**
     * Must be assigned before onDeleteOptionClicked or onConfirmationDialogOkClicked, otherwise
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var itemToDelete: WorkoutHistoryItem

    /**
     * Order matters: position 0 from the view maps to DELETE_ALL_DAYS and 1 to
     * DELETE_TODAY_AND_FUTURE_DAYS; any other position throws IndexOutOfBoundsException.
     */
    val deleteOptions: ArrayList<DeleteTrainingOption> =
        arrayListOf(DeleteTrainingOption.DELETE_ALL_DAYS, DeleteTrainingOption.DELETE_TODAY_AND_FUTURE_DAYS)

    interface WorkoutHistoryView {
        fun showEmptyState()
        fun showDeleteOptions(options: ArrayList<Int>)
        fun showWorkoutHistory(workoutHistory: List<WorkoutHistoryItem>)
        fun hideList()
        fun hideNoContent()
        fun showDeleteAllDaysConfirmation()
        fun showList()
    }

    /**
     * Suspends on model.findAll(). An empty result shows the empty state and hides the list;
     * otherwise it hides the no-content view and shows the list with the items.
     */
    private suspend fun loadData() {
        val workoutHistory = model.findAll()

        if (workoutHistory.isEmpty()) {
            view.showEmptyState()
            view.hideList()
        } else {
            view.hideNoContent()
            view.showList()
            view.showWorkoutHistory(workoutHistory)
        }
    }

    fun onDeleteOptionClicked(position: Int) {
        val deleteOption = deleteOptions[position]

        // Every option other than DELETE_ALL_DAYS falls to the else branch and deletes without
        // confirmation.
        when (deleteOption) {
            DeleteTrainingOption.DELETE_ALL_DAYS -> {
                view.showDeleteAllDaysConfirmation()
            }
            else -> scope.launch {
                // Deletes from the start of today onwards
                deletePlanInstanceInteractor.deletePlanInstanceFromDayAndFuture(itemToDelete.uniqueId, itemToDelete.planInstanceId, Timestamp.Factory.now().withTime(0, 0, 0), null)
                // Reloads so the deleted entry disappears from the list.
                loadData()
            }
        }
    }

    fun onViewResumed() {
        scope.launch {
            loadData()
        }

        // Tracking runs right away and does not wait for the launched load.
        analyticsInteractor.trackScreen(AnalyticsScreen.WORKOUT_HISTORY)
    }

    // Adding a workout starts from the workout browser, for today.
    fun onAddBuddyWorkoutClicked() {
        navigator.openWorkoutOverviewForDay(Timestamp.Factory.now(), null)
    }

    /**
     * Completes the DELETE_ALL_DAYS path after the confirmation dialog: it deletes the instance
     * with its activities, then reloads.
     */
    fun onConfirmationDialogOkClicked() {
        scope.launch {
            deletePlanInstanceInteractor.deletePlanInstanceWithActivities(null, itemToDelete.uniqueId, itemToDelete.planInstanceId)
            loadData()
        }
    }
}
