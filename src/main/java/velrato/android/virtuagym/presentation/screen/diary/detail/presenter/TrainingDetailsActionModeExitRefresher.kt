/*
 * A suspend step run after the action mode closes: it waits actionModeExitDelay milliseconds, then
 * refreshes the heart-rate state and the club sharing button on the presenter.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

internal class TrainingDetailsActionModeExitRefresher(
    private val actionModeExitDelay: Long,
    private val presenter: TrainingDetailsPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Waits before refreshing so the heart-rate and club-sharing updates land after the action
        // mode has finished closing.
        delay(actionModeExitDelay)
        presenter.updateHeartRateState()
        presenter.updateClubSharingButton()
    }
}
