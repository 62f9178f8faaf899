/*
 * Refreshes the GPS tracking screen's live workout figures once a second. On each tick of a
 * started workout, it reads distance, speed and last location from the tracking service's shared
 * session state, and duration, units, weight and helpers from the view model. It then writes
 * duration, distance, calories, current and average speed and pace back in one state update. The
 * countdown spans one day, and onFinish restarts the view model's timer so ticks go on past it.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import android.os.CountDownTimer
import app.strings.MiscUtils
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import java.util.concurrent.TimeUnit

/**
 * A implementation of CountDownTimer to collect any periodic data used on the GPS Tracking UI
 */
class GpsTrackingDurationTimer(private val viewModel: GpsTrackingViewModel) : CountDownTimer(TimeUnit.DAYS.toMillis(1), TimeUnit.SECONDS.toMillis(1)) {
    /**
     * Restarts the timer held in the view model's durationTimer, if it is set; when it is null,
     * ticking stops here.
     */
    override fun onFinish() {
        viewModel.durationTimer?.start()
    }

    override fun onTick(millisUntilFinished: Long) {
        val currentState = viewModel.state
        // Only a started workout is refreshed, and other states keep the last figures. The
        // duration is read from the view model, not counted by these ticks.
        val workoutStarted = currentState.workoutState == GpsTrackingState.WorkoutState.STARTED
        if (workoutStarted) {
            val previousDuration = viewModel.elapsedSeconds
            // Metres become kilometres, for example 200.14 m gives 0.20014.
            val distance = (GpsTrackingSessionService.sessionState.value.sessionDistanceInMeters / 1000).toDouble()
            val activityDefinition = currentState.activityDefinition
            // Distance and average speed are hidden only when a definition is present and its
            // hasDistance is false.
            val hideDistance = activityDefinition?.hasDistance == false

            val distanceForDisplay = if (hideDistance) {
                null
            } else {
                if (viewModel.userDetails.distanceUnit == DistanceUnit.KM) {
                    Distance(distance.toFloat(), DistanceUnit.KM)
                } else {
                    val dist = viewModel.distanceConverter.kilometersToMiles(distance.toFloat())
                    Distance(dist, DistanceUnit.MILES)
                }
            }

            val currentWeight = viewModel.userDetails.activeUserWeight.value
            // Calories come from the user's weight, the definition's MET and the elapsed seconds.
            val calories = viewModel.calorieCalculator.estimateCalories(
                currentWeight,
                activityDefinition!!.met,
                previousDuration.toInt()
            )
            val averageSpeed: Speed? = if (hideDistance) {
                null
            } else {
                val speedInMeters = distance.toFloat()
                var speedAverage = speedInMeters
                var unit = SpeedUnit.KPH
                if (viewModel.userDetails.distanceUnit == DistanceUnit.MILES) {
                    speedAverage = viewModel.distanceConverter.kilometersToMiles(speedInMeters)
                    unit = SpeedUnit.MPH
                }
                var speed = 0f
                // At zero seconds the average speed stays 0 instead of dividing by zero. For
                // example, 0.2 km over 720 s is 0.2 / 0.2 h = 1 km/h.
                if (previousDuration > 0) {
                    speed = speedAverage / (previousDuration / 3600.toFloat()) // distance / hours
                }
                Speed(speed, unit)
            }

            // Pace uses miles for any unit other than KM.
            val paceDistance = if (viewModel.userDetails.distanceUnit != DistanceUnit.KM) {
                viewModel.distanceConverter.kilometersToMiles(distance.toFloat()).toDouble()
            } else {
                distance
            }
            val pace = Pace(paceDistance, previousDuration.toDouble())
            val sessionState = GpsTrackingSessionService.sessionState.value
            val lastKnownSpeed = sessionState.lastKnownSpeedMetersPerSecond
            val speedUnit = if (viewModel.userDetails.distanceUnit == DistanceUnit.MILES) SpeedUnit.MPH else SpeedUnit.KPH

            val lastKnownLocation = sessionState.lastKnownLocation
            val timeSinceLastKnownLocationMs = lastKnownLocation?.let {
                MiscUtils.currentTimestampMillis(Timestamp.factory) - it.timestampSeconds
            }
            val locationStale = timeSinceLastKnownLocationMs != null && timeSinceLastKnownLocationMs > 5

            // A stale location, or a speed of zero or less, shows 0. A location counts as stale
            // only when one is known.
            val speedForDisplay = if (!locationStale && !(lastKnownSpeed <= 0.0f)) {
                // The service's speed is in metres per second. Multiplying by 3.6 turns it into
                // km/h and by 2.23694 into mph, so 3 m/s shows 10.8 km/h.
                val multiplier = if (speedUnit == SpeedUnit.MPH) 2.23694f else 3.6f
                Speed(lastKnownSpeed * multiplier, speedUnit)
            } else {
                Speed(0.0f, speedUnit)
            }

            viewModel.setState(
                currentState.copy(
                    workoutDurationSeconds = previousDuration,
                    workoutDistance = distanceForDisplay,
                    workoutCalories = calories,
                    workoutLastKnownSpeed = speedForDisplay,
                    workoutAverageSpeed = averageSpeed,
                    workoutAveragePace = pace
                )
            )
        }
    }
}
