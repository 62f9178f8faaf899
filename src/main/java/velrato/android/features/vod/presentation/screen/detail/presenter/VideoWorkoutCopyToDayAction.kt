/*
 * Suspend block run with the detail presenter; it needs the presenter's view and workoutActivity
 * in place.
 */
package velrato.android.features.vod.presentation.screen.detail.presenter

import velrato.android.common.data.unit.Timestamp
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that stores the chosen day, copies the current activity to it and closes the
 * screen.
 */
internal class VideoWorkoutCopyToDayAction(
    private val presenter: VideoWorkoutDetailPresenter,
    private val timestamp: Timestamp,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // The chosen day is written to the view config first, so it stays there even if copying
        // throws.
        presenter.view.config.date = timestamp
        // Throws if no activity is loaded or it has no local id, so the screen stays open.
        presenter.copyActivitiesInteractor.copyActivitiesToDate(
            listOf(presenter.workoutActivity!!.localId!!),
            timestamp,
            false,
        )
        // The screen closes only after copying returns.
        presenter.view.closeScreen()
    }
}
