/*
 * Shows the heart-rate zone view inside a white, full-width column and feeds it live heart-rate
 * readings from the shared Bluetooth session state. AndroidView builds the classic view, and its
 * update callback hands that instance to a reference. An effect keyed on the reading then does one
 * of two things, depending on which bottom sheet the tracking state says is open: it passes the
 * value to the view, or it stops the view's pulse animations.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import com.brightcove.player.R
import velrato.android.features.devices.domain.heartrate.BluetoothDeviceHeartRateSessionService
import velrato.android.features.heartrate.presentation.widget.HeartRateZoneInfoBottomSheetContent
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import kotlin.jvm.internal.Ref

@Composable
fun HeartRateZoneBottomSheet(
    viewModel: GpsTrackingViewModel
) {
    // This scope outlives each run of the effect below, so work that showHeartRate launches with
    // it is not cancelled when the effect restarts, only when this composable leaves the
    // composition.
    val coroutineScope = rememberCoroutineScope()
    val heartRateSessionState =
        BluetoothDeviceHeartRateSessionService.sessionState.collectAsState()
            .value
    // Holds the view created by AndroidView so the effect below can drive it
    val bottomSheetContent = Ref.ObjectRef<HeartRateZoneInfoBottomSheetContent>()

    val gpsState = viewModel.subscribeToState()

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(id = R.color.white))
    ) {
        AndroidView(
            factory = { context ->
                HeartRateZoneInfoBottomSheetContent(context = context)
            },
            modifier = Modifier.fillMaxWidth(),
            update = { view -> bottomSheetContent.element = view}
        )
    }
    // The effect restarts only when hrValue changes, so switching bottom sheets alone does not run
    // it. The view is null until AndroidView's update has run, and the safe calls then do nothing.
    LaunchedEffect(heartRateSessionState.hrValue) {
        val bottomSheetType = gpsState.bottomSheetType
        val view = bottomSheetContent.element
        if (bottomSheetType == GpsTrackingState.BottomSheetType.HEART_RATE_ZONES) {
            view?.showHeartRate(heartRateSessionState.hrValue, coroutineScope)
        } else {
            view?.stopPulseAnimations()
        }
    }
}
