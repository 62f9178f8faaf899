/*
 * Shows a single full-width connect button, coloured with the view model's accent color. A tap
 * starts hiding the sheet on the composition's scope and, without waiting for the sheet to close,
 * either connects through the view model or hands the shop URL to the external devices navigator.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import kotlinx.coroutines.launch
import velrato.android.compose.button.RoundedActionButton
import velrato.android.features.devices.presentation.navigation.NavigatorExternalDevices
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The sheet offering to connect a heart rate monitor: the button closes the sheet and starts the
 * connection; without a bonded device the device shop of the club is opened instead.
 */
@Composable
fun DeviceConnectionBottomSheet(
    activity: GpsTrackerActivity,
    sheetState: ModalBottomSheetState,
    viewModel: GpsTrackingViewModel,
    navigatorNeoHealth: NavigatorExternalDevices
) {
    val coroutineScope = rememberCoroutineScope()
    // The subscription keeps the bonded flag and the shop URL current for the click handler below.
    val state = viewModel.subscribeToState()
    Column(modifier = Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.keyline1))) {
        RoundedActionButton(
            modifier = Modifier.fillMaxWidth(),
            textRes = R.string.connect,
            backgroundColor = Color(viewModel.accentColor.getColor())
        ) {
            coroutineScope.launch { sheetState.hide() }
            // Example: a bonded device always connects. An unbonded one opens the shop only when a
            // shop URL is set; with an empty URL the tap still tries to connect.
            if (state.isHeartRateDeviceBonded || state.devicePromotionShopUrl.isEmpty()) {
                viewModel.connectHeartRateMonitor(activity)
            } else {
                navigatorNeoHealth.openShop(state.devicePromotionShopUrl)
            }
        }
    }
}
