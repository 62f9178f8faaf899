/*
 * Holds one snapshot of the GPS tracking workout screen: workout figures, the open bottom sheet or
 * confirmation view, location permission and service status, and heart-rate device and zone
 * choice. The nested enums are the fixed value sets for the workout phase, sheet, permission
 * result and confirmation view. Every property is a read-only val, so a change means building a
 * new instance, for example with the generated copy(), and DEFAULT is the starting snapshot.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.trainingsessions.model.TrainingSessionPauseTimeFrame
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.features.devices.presentation.widget.fitzone.selection.model.ZoneItem

data class GpsTrackingState(
    val activityDefinition: ActivityDefinition?,
    val isLoading: Boolean,
    val workoutState: WorkoutState,
    val bottomSheetType: BottomSheetType,
    val isHeartRateDeviceBonded: Boolean,
    val isAnyHeartRateDeviceSupported: Boolean,
    val locationPermissionState: LocationPermissionState,
    val isLocationEnabled: Boolean,
    val isFitzoneStarted: Boolean,
    val selectedZone: ZoneItem?,
    val confirmationViewType: ConfirmationViewType,
    val shouldRequestLocationServices: Boolean,
    val workoutDurationSeconds: Long,
    val workoutDistance: Distance?,
    val workoutCalories: Int,
    val workoutLastKnownSpeed: Speed?,
    val workoutAverageSpeed: Speed?,
    val workoutAveragePace: Pace,
    val isFitzoneEnabledInClub: Boolean,
    val locationButtonHorizontalPosition: Float,
    val trackingPauses: MutableList<TrainingSessionPauseTimeFrame>,
    val attemptedToConnectHeartRate: Boolean,
    val devicePromotionShopUrl: String
) {

    /**
     * The three workout phases; DEFAULT starts at INITIAL.
     */
    enum class WorkoutState {
        INITIAL,
        STARTED,
        PAUSED
    }

    /**
     * The state stores a single value, so at most one sheet type is held at a time, and NONE means
     * no sheet.
     */
    enum class BottomSheetType {
        NONE,
        MAP,
        FITZONE_EXPLANATION,
        FITZONE_SELECTION,
        CONNECT_DEVICE,
        HEART_RATE_ZONES
    }

    /**
     * Keeps approximate-only grants and permanent denials of precise or any location apart from a
     * plain DENIED, which is the DEFAULT value.
     */
    enum class LocationPermissionState {
        GRANTED,
        DENIED,
        ONLY_APPROXIMATE_GRANTED,
        PRECISE_PERMANENTLY_DENIED,
        PERMANENTLY_DENIED
    }

    enum class ConfirmationViewType {
        NONE,
        FITZONE_CONNECTED_NOT_STARTED,
        FITZONE_STARTED,
        FITZONE_ENDED,
        BLUETOOTH_UNABLE_TO_CONNECT
    }

    companion object {
        /**
         * Starts loading, with zero counters, zero distance and speeds in km and km/h, and null
         * optional values. copy() passes the same trackingPauses list object on, so adding to it
         * shows in every state derived from DEFAULT.
         */
        val DEFAULT = GpsTrackingState(
            activityDefinition = null,
            isLoading = true,
            workoutState = WorkoutState.INITIAL,
            bottomSheetType = BottomSheetType.NONE,
            isHeartRateDeviceBonded = false,
            isAnyHeartRateDeviceSupported = false,
            locationPermissionState = LocationPermissionState.DENIED,
            isLocationEnabled = false,
            isFitzoneStarted = false,
            selectedZone = null,
            confirmationViewType = ConfirmationViewType.NONE,
            shouldRequestLocationServices = false,
            workoutDurationSeconds = 0L,
            workoutDistance = Distance(0f, DistanceUnit.KM),
            workoutCalories = 0,
            workoutLastKnownSpeed = Speed(0f, SpeedUnit.KPH),
            workoutAverageSpeed = Speed(0f, SpeedUnit.KPH),
            workoutAveragePace = Pace(0.0, 0.0),
            isFitzoneEnabledInClub = false,
            locationButtonHorizontalPosition = 0f,
            trackingPauses = arrayListOf(),
            attemptedToConnectHeartRate = false,
            devicePromotionShopUrl = "",
        )
    }
}
