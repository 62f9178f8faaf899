/*
 * Handles a tap on the club sharing button of the video workout detail screen by reading the
 * presenter's current heart-rate session state. Everything goes through the activity's presenter.
 * Its session state picks the branch, its analytics interactor records the tap, and its view shows
 * the result. Nothing is refreshed here, so the state must already be current when the tap
 * arrives.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.domain.model.HeartRateSessionState
import velrato.android.features.heartrate.presentation.widget.clubsharingbutton.ClubSharingButton

class VideoWorkoutClubSharingButtonListener(private val activity: VideoWorkoutDetailActivity) : ClubSharingButton.Listener {
    override fun onClick() {
        with(activity.presenter) {
            // Only the Bluetooth state is checked at this level. The websocket state matters only
            // inside the ACTIVE_RECORDING branch.
            when (heartRateSessionState.bluetoothSessionState) {
                HeartRateSessionState.BluetoothSessionState.ACTIVE_RECORDING -> {
                    // Active recording with a live websocket starts the background heart-rate
                    // service; otherwise the info screen is shown and tracked.
                    if (heartRateSessionState.websocketSessionState == HeartRateSessionState.WebsocketConnectionState.ACTIVE) {
                        BluetoothDeviceHeartRateSessionService.start(activity)
                    } else {
                        // The null argument leaves the builder with only the content type
                        // parameter added here.
                        AnalyticsParameterBuilder().apply {
                            putParameter(AnalyticsParameterEvent.CONTENT_TYPE, "video_workout")
                            // The call sits inside apply, so the builder it tracks is the one just
                            // filled with the content type.
                            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_FITZONE_CLICKED, this)
                        }
                        // This runs after tracking. It only turns on isHeartRateEnabled and shows
                        // the heart rate box; it does not start the session service.
                        view.showHeartRateInfo()
                    }
                }
                else -> {
                    // Any Bluetooth state other than ACTIVE_RECORDING shows the unavailable
                    // message.
                    view.showBluetoothUnavailable()
                }
            }
        }
    }
}
