/*
 * Builds a material top app bar. The state is passed in, so the title changes only when the caller
 * recomposes with a new definition. The bar's background uses the primary screen color resource.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The tracker's top bar: the chosen activity's name (or the screen title before one is chosen)
 * and a back button that leaves the screen through the activity's own back handling.
 */
@Composable
fun GpsTrackerTopBar(state: GpsTrackingState, activity: GpsTrackerActivity) {
    TopAppBar(
        title = { Text(text = state.activityDefinition?.name ?: stringResource(R.string.track_cardio)) },
        navigationIcon = {
            IconButton(onClick = { activity.onBackPressed() }) {
                // contentDescription is null, so accessibility services get no label for this
                // icon.
                Icon(painter = painterResource(R.drawable.ic_arrow_back_black_24dp), contentDescription = null)
            }
        },
        backgroundColor = colorResource(R.color.bg_screen_primary)
    )
}
