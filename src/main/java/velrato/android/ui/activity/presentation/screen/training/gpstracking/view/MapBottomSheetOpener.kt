/*
 * Opens the bottom sheet on the map in two steps: the view model's sheet type is switched to MAP,
 * then the sheet is expanded, as in the view model's showTrackingBottomSheet. The scope argument
 * is not read.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import kotlinx.coroutines.CoroutineScope

/**
 * Runs as a suspending lambda in a caller's coroutine scope, so the sheet animation can suspend
 * without blocking the UI thread.
 */
internal class MapBottomSheetOpener(
    private val bottomSheetState: ModalBottomSheetState,
    private val viewModel: GpsTrackingViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The type is set before expanding so the sheet opens already showing the map content.
        viewModel.setBottomSheetType(GpsTrackingState.BottomSheetType.MAP)
        // show suspends until the sheet animation ends, so the caller's coroutine resumes only
        // once the sheet is open or the animation is cancelled.
        bottomSheetState.show()
    }
}
