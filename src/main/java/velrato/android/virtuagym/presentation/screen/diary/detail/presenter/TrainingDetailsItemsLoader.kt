/*
 * Reloads the training details list for one day as a suspend step and writes every result back
 * into shared presenter state. It fetches the training session and plan workout if still missing,
 * then loads and filters the day's items. It updates the change flags by comparing the new list
 * with the previous one, and reloads strength activity info for past days. Finally it settles the
 * view: the empty state, the heart-rate and sharing controls, the item list and, when pending
 * changes were found, the player start. Many presenter fields are read and written in sequence, so
 * the order of these steps decides what the view shows.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import androidx.camera.camera2.interop.SharedResultCallbacks
import velrato.android.activity_core.trainingsessions.db.TrainingSessionRepository
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.extensions.zipAll
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.player._page.model.ActivityInfoMapper
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

internal class TrainingDetailsItemsLoader(
    private val presenter: TrainingDetailsPresenter,
    private val timestamp: Timestamp,
    private val disableItems: Boolean
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The session is fetched only once; a non-null session on the presenter is reused on later
        // reloads.
        if (presenter.trainingSession == null && presenter.view.trainingSessionIdFromView.isNullOrEmpty().not()) {
            val trainingSessionResult =
                TrainingSessionRepository.getByGuid(presenter.view.trainingSessionIdFromView!!, false)
            presenter.trainingSession = trainingSessionResult
        }

        // In plan state the workout is built lazily from the day, elapsed time and timestamp when
        // the view has none yet.
        if (presenter.view.state == TrainingDetailsPresenter.DisplayState.PLAN && presenter.view.workoutItem == null) {
            val view = presenter.view
            val diaryItem = presenter.diaryItemInteractor.getDiaryWorkoutItemForPlanInstanceId(
                view.day, presenter.view.planInstanceLocalId, presenter.view.planInstanceRemoteId
            )
            view.setWorkout(diaryItem)
        }

        // Items come for the loader's timestamp rather than the view's day, restricted to the
        // presenter's trainingSessionId.
        val dayItems = presenter.diaryDayInteractor.getPageItemsForDay(timestamp, presenter.trainingSessionId)
        // The full unfiltered list is kept in listItems as a mutable copy; displayedItems gets
        // only the selectable ones below.
        presenter.listItems = dayItems.toMutableList()
        val filteredDayItems = presenter.filterSelectableItems(dayItems)

        // Pending changes mean more activity items exist now than were completed, e.g. five items
        // against three completed gives true.
        if (presenter.view.state == TrainingDetailsPresenter.DisplayState.SINGLE && presenter.view.completedCount > 0) {
            // Only ActivityDiaryDayItem entries count; other kinds of rows in the filtered list
            // are skipped.
            val currentItems = ArrayList<ActivityDiaryDayItem>()
            filteredDayItems.forEach { listItem ->
                if (listItem is ActivityDiaryDayItem) {
                    currentItems.add(listItem)
                }
            }
            presenter.hasPendingChanges = currentItems.count() > presenter.view.completedCount
        }

        // The minus one assumes the displayed list held one extra non-activity row, so four
        // displayed rows stand for three items.
        val previousActivityItemsCount = presenter.displayedItems.size - 1
        // An empty displayed list is the first load and never counts as a change.
        if (presenter.displayedItems.isNotEmpty() && previousActivityItemsCount != filteredDayItems.size) {
            presenter.hasChanges = true
        }
        // Replaced only after the comparison above, which needs the previous size.
        presenter.displayedItems = filteredDayItems

        // Runs with the new displayedItems, before the info reload and before any item is
        // disabled.
        presenter.updateViewContent()

        // Reload the activity info of the qualifying activities
        if (presenter.view.day.isInPast()) {
            val activities = presenter.displayedActivities
            // Holds one observable per strength activity; it stays empty when the day has none.
            val subscriptions: MutableList<Observable<*>> = ArrayList()
            for (activity in activities) {
                // Only strength activities get their info reloaded; other activities add no
                // observable to the zip.
                if (activity.editableData.definitionInfo.isTypeStrength) {
                    val pageModel = presenter.activityPlayerPageModel
                    // Each observable looks up stored info by the activity's localId and
                    // activityId, runs the lookup on the io scheduler and maps the result on the
                    // main thread.
                    subscriptions.add(
                        pageModel.infoRepository.findByActivityAndDefinitionLocalIds(activity.localId, activity.activityId).toObservable()
                            .flatMap { (ActivityInfoMapper(pageModel, 1).call(it) as rx.Single<*>).toObservable() }
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .map { ActivityInfoMapper(pageModel, 0).call(it as ActivityInfo?) }
                            .observeOn(AndroidSchedulers.mainThread())
                    )
                }
            }

            // The callback receives the same activity list that was used to build the observables,
            // keeping results aligned by position.
            val onLoaded = SharedResultCallbacks(8, presenter, activities)
            // The list of observables is passed to zipAll, and each emission of the result goes to
            // onLoaded.call.
            val subscription = RxJavaExtensionsUtils.subscribeOnNext((subscriptions as List<Observable<Any?>>).zipAll()) { onLoaded.call(it) }
            // Kept on the presenter so the subscription can be cancelled with the presenter's
            // others.
            presenter.subscriptions.add(subscription)
        }

        presenter.view.showSyncError()

        // Decided on displayedItems as set above, before any item is disabled.
        presenter.addButtonIfNeeded(presenter.displayedItems)

        // With no activities the view is refreshed and the remaining state, heart-rate and item
        // updates are skipped.
        if (presenter.hasNoActivities()) {
            // refreshView takes the place of updateViewState here, and setItems, the player start
            // and the habit dialog are skipped as well.
            presenter.refreshView()
            return
        }

        // disableItems comes from the constructor; only ActivityListItem rows are switched off,
        // and other rows are left as they are.
        if (disableItems) {
            for (item in presenter.displayedItems) {
                (item as? ActivityListItem)?.enabled = false
            }
        }

        // Captured before the view state update so the same list instance is handed to the view.
        val listItems = presenter.displayedItems
        presenter.updateViewState()

        // External workouts always hide heart rate; the session check applies only to the other
        // states.
        if (presenter.view.state == TrainingDetailsPresenter.DisplayState.EXTERNAL) {
            presenter.view.hideHeartRateView()
        } else {
            val session = presenter.trainingSession
            // A completed session shows the empty state instead of the heart-rate and sharing
            // controls.
            if (session != null && session.isCompleted()) {
                presenter.view.showEmptyState()
            } else {
                presenter.updateHeartRateState()
                presenter.updateClubSharingButton()
                presenter.view.showNothing()
            }
        }

        presenter.view.setItems(listItems)
        // Only the SINGLE-state check above sets this flag to true, on this run or on an earlier
        // one.
        if (presenter.hasPendingChanges) {
            // Cleared before starting the player so a later reload does not start it again.
            presenter.hasPendingChanges = false
            presenter.view.showPlayerStart()
        }

        // The habit dialog is launched in presenterScope rather than awaited, so the loader
        // returns without waiting for it.
        if (presenter.clubFeatures.isHabitsEnabled()) {
            presenter.presenterScope.launch { presenter.showCompletedHabitDialog() }
        }
    }
}
