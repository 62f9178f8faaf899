/*
 * Saves an activity edited on the home screen, then opens the day it belongs to. The save finishes
 * before any navigation starts, and the timestamp passed in alone decides which screen opens.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.common.data.unit.Timestamp
import velrato.android.activity_core.domain.model.activityeditabledata.ActivityEditableData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType

/**
 * Saves an activity edited from the home screen and shows the day it was logged on: today's entry
 * directly, another day through the calendar.
 */
internal class HomeEditedActivitySaver(
    private val presenter: HomePresenter,
    private val activityEditableData: ActivityEditableData,
    private val timestamp: Timestamp
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The save runs on the IO dispatcher and blocks that thread until the Rx Single gives its
        // value, so navigation waits for the save. An error from the save leaves invoke and skips
        // navigation.
        withContext(Dispatchers.IO) {
            presenter.activityEditableDataSaveInteractor.saveEditableDataAsCountSingle(activityEditableData).toBlocking().value()
        }
        // For today the diary's daily view opens at position 1. Any other day goes through the
        // calendar with the same view type and position and a false flag.
        if (timestamp.isToday()) {
            presenter.openDiary(timestamp = timestamp, viewType = DiaryViewType.DAILY_VIEW, position = 1)
        } else {
            presenter.redirectToCalendar(DiaryModifiedActivitiesData(timestamp, DiaryViewType.DAILY_VIEW, 1), false)
        }
    }
}
