/*
 * Deletes the presenter's selected diary item according to its type. A plan workout goes through
 * the plan instance interactor for its day. GPS items and activity groups have their activities
 * marked deleted and their training session cleared. Video workouts go through update-or-delete.
 * Each branch ends by setting the diary item count once its deletions have returned.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.trainingsessions.domain.TrainingSessionInteractor
import velrato.android.common.extensions.await
import velrato.android.common.extensions.forEachParallel
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryActivitiesItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryGpsPathActivityItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryVideoWorkoutItem
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryWorkoutItem
import kotlinx.coroutines.CoroutineScope

/**
 * Deletes everything belonging to the presenter's selected diary item and then updates the diary item count.
 */
internal class SelectedItemActivitiesDeleter(
    private val presenter: CalendarDayPagePagePresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * The selected item is read once here, so a later change of selection does not affect this
     * run; with no matching item type nothing is deleted and the count is left as is.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        when (val item = presenter.selectedItem) {
            is DiaryWorkoutItem -> {
                // The item's own timestamp picks the day here, unlike the day-and-future action,
                // which takes a timestamp passed to it.
                presenter.deletePlanInstanceInteractor.deletePlanInstanceFromDay(item.planInstanceLocalId, item.planInstanceRemoteId, item.timestamp, item.trainingSessionGuid)
                // As with the other plan deleters, the item's external activity number becomes the
                // new count.
                presenter.updateDiaryItemCount(item.amountOfExternalActivities)
            }
            is DiaryGpsPathActivityItem -> {
                // Activities are marked deleted in parallel, and the session is cleared only after
                // all of them finish; a null activity list skips straight to clearing.
                presenter.getActivitiesForCurrentItem()?.forEachParallel { presenter.activityDataMapper.markAsDeleted(it) }
                // The GPS path URL is used as the key for clearing session activities; with no URL
                // only the activities are marked deleted.
                item.gpsPathUrl?.let { TrainingSessionInteractor.clearTrainingSessionActivities(it) }
                // A GPS item keeps no external activities, so the count drops to zero.
                presenter.updateDiaryItemCount(0)
            }
            is DiaryActivitiesItem -> {
                // Same parallel marking as the GPS branch; a null list skips it.
                presenter.getActivitiesForCurrentItem()?.forEachParallel { presenter.activityDataMapper.markAsDeleted(it) }
                // Here the session guid is the key, and an item without one only has its
                // activities marked.
                item.trainingSessionGuid?.let { TrainingSessionInteractor.clearTrainingSessionActivities(it) }
                // Unlike the GPS branch, the count comes from the item's external activities.
                presenter.updateDiaryItemCount(item.amountOfExternalActivities)
            }
            is DiaryVideoWorkoutItem -> {
                // Each activity's update-or-delete is awaited, so the count is set to zero only
                // once every write has finished.
                presenter.getActivitiesForCurrentItem()?.forEachParallel { ActivityDataMapper.updateOrDelete(it).await() }
                // With a null activity list nothing is written, yet the count still drops to zero.
                presenter.updateDiaryItemCount(0)
            }
            else -> Unit
        }
    }
}
