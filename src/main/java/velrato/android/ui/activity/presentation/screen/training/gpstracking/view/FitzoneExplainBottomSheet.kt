/*
 * Embeds the classic explanation view at full width. The view and its listener are created once in
 * the factory, with no update block, so later state changes do not reach the view. The click only
 * swaps the view model's sheet type, leaving the open sheet to change its content in place.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import velrato.android.features.heartrate.presentation.widget.fitzone.explanation.FitzoneExplainBottomSheetContent
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel

/**
 * The sheet explaining club sharing; its action button moves the open sheet on to choosing a
 * zone.
 */
@Composable
fun FitzoneExplainBottomSheet(sheetState: ModalBottomSheetState, viewModel: GpsTrackingViewModel) {
    AndroidView(
        modifier = Modifier.fillMaxWidth(),
        factory = { context ->
            FitzoneExplainBottomSheetContent(context).apply {
                setListener(object : FitzoneExplainBottomSheetContent.Listener {
                    override fun onActionClicked() {
                        // sheetState is not touched here: the sheet stays open, and only the type
                        // changes.
                        viewModel.setBottomSheetType(GpsTrackingState.BottomSheetType.FITZONE_SELECTION)
                    }
                })
            }
        }
    )
}
