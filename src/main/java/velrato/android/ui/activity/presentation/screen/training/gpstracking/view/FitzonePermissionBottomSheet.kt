/*
 * Shows a white, full-width bottom sheet body that hosts the Android view
 * FitzoneSelectionBottomSheetContent inside Compose. Each update pass gives the view a
 * FitzonePermissionListener built from the sheet state, the view model's current state, the
 * activity and a scope tied to this composition, so that listener decides what follows a zone pick
 * or a cancel.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.viewinterop.AndroidView
import com.brightcove.player.R
import velrato.android.features.devices.presentation.widget.fitzone.selection.view.FitzoneSelectionBottomSheetContent
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel

@Composable
fun FitzonePermissionBottomSheet(
    activity: GpsTrackerActivity,
    bottomSheetState: ModalBottomSheetState,
    viewModel: GpsTrackingViewModel
) {
    // Coroutines the listener launches, such as hiding the sheet, run in this composition-bound
    // scope.
    val scope = rememberCoroutineScope()
    val state = viewModel.subscribeToState()

    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.white))
    ) {
        // factory builds the view once; update runs again on recomposition, swapping in a listener
        // with the latest state and clearing any selected zone and loading flag.
        AndroidView(
            factory = { context ->
                FitzoneSelectionBottomSheetContent(context)
            },
            modifier = Modifier.fillMaxWidth(),
            update = { view: FitzoneSelectionBottomSheetContent ->
                view.listener = FitzonePermissionListener(bottomSheetState, state, viewModel, activity, scope)
                view.selectedZone = null
                view.isLoading = false
            }
        )
    }
}
