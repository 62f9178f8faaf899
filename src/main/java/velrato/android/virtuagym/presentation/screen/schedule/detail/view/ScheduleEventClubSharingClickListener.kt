/*
 * Handles taps on the club sharing button by reading the presenter's heart rate session state. It
 * picks one of three outcomes: start the session service, hand over to the presenter's fit-zone
 * handling, or only hide progress.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.view

import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton

class ScheduleEventClubSharingClickListener(val activity: ScheduleEventDetailActivity) : ClubSharingButton.Listener {
    override fun onClick() {
        // The presenter is read from the activity at click time, so it must already be injected
        // when the button is tapped.
        val presenter = activity.presenter
        // The presenter's fit-zone handling runs only when Bluetooth is recording but the
        // websocket is not active; with both active the session service is started instead.
        val handleFitzoneClicked = when (presenter.heartRateSessionState.bluetoothSessionState) {
            HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING -> {
                when (presenter.heartRateSessionState.websocketSessionState) {
                    HeartRateSessionState.WebsocketConnectionState.ACTIVE -> {
                        // For example, Bluetooth ACTIVE_RECORDING with websocket ACTIVE starts the
                        // service with the presenter's Android activity and skips
                        // onFitZoneClicked.
                        BluetoothDeviceHeartRateSessionService.start(presenter.androidActivity)
                        false
                    }
                    else -> true
                }
            }
            else -> {
                // Outside active Bluetooth recording the progress indicator is hidden and no other
                // action is taken.
                presenter.view.hideProgress()
                false
            }
        }
        if (handleFitzoneClicked) {
            presenter.onFitZoneClicked()
        }
    }
}
