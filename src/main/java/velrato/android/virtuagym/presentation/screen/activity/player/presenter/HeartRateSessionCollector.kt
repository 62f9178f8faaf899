/*
 * Shows the heart-rate session state on the presenter's view. Reconnecting and active-recording
 * states show the current heart rate, and any other state shows completion. Active recording also
 * starts the presenter's timer while isPaused is false.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.features.heartrate.domain.model.HeartRateSessionState

import kotlinx.coroutines.flow.FlowCollector

internal class HeartRateSessionCollector(
    private val presenter: ActivityPlayerControlsPresenter,
) : FlowCollector<HeartRateSessionState> {

    override suspend fun emit(value: HeartRateSessionState) {
        if (value.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.RECONNECTING) {
            presenter.view.showReconnectingHeartRate(
                value.hrValue,
            )
        } else if (value.bluetoothSessionState == HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING) {
            presenter.view.showActiveHeartRate(value.hrValue)
            // Start the timer only once per session
            if (!presenter.isPaused) {
                // updateHeartRateTimer sets isPaused to true first, so later emissions skip this
                // call.
                presenter.updateHeartRateTimer()
            }
        } else {
            presenter.view.showCompleted()
        }
    }
}
