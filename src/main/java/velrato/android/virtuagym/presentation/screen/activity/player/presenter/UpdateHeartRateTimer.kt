/*
 * Shows the time elapsed since the session's first recorded heart rate. It reads the shared
 * session state again on each pass and relaunches itself in the presenter's scope every second.
 * Nothing here ends the loop.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.presenter

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Shows the time elapsed since the first recorded heart rate and refreshes it every second
internal fun ActivityPlayerControlsPresenter.updateHeartRateTimer() {
    isPaused = true
    scope.launch {
        // Kept when no heart rate has been recorded yet.
        var formattedTime = "00:00"
        val firstHeartRate = BluetoothDeviceHeartRateSessionService.sessionState.value.recordedHeartRate.firstOrNull()
        if (firstHeartRate != null) {
            val startTime = firstHeartRate.timestamp.toEpochSeconds()
            val endTime = Timestamp.now().toEpochSeconds()
            // Whole seconds, e.g. a first reading at 1000 and now 1125 gives 125.
            val durationSeconds = endTime - startTime

            formattedTime = durationFormatter.formatCompact(Duration(durationSeconds, TimeUnit.SECONDS))
        }

        view.showPlayerMessage(formattedTime)
        delay(1000)
        // Launches a new coroutine, letting this one finish.
        updateHeartRateTimer()
    }
}
