/*
 * Renders the live screen of a started open workout from the view model's state: a large
 * elapsed-time counter on top, and below it a box where a horizontal and a vertical divider
 * overlap a two-column metric grid. A pause dims the metric values to 0.6 alpha and makes the
 * timer blink. The vertical divider measures itself and writes its height into remembered state,
 * which OpenWorkoutTrackingComponents halves into grid padding. OpenWorkoutTrackingComponents
 * picks pace strings for running and speed strings for other distance activities, then hands them
 * to OpenWorkoutTrackingGridContent in AtomicReference holders.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.common.data.unit.Pace
import velrato.android.common.data.unit.SpeedUnit
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingState
import velrato.android.ui.activity.presentation.screen.training.gpstracking.model.GpsTrackingViewModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference

@Composable
fun OpenWorkoutStartedScreen(
    modifier: Modifier,
    viewModel: GpsTrackingViewModel,
    durationFormatter: DurationFormatter,
) {
    val state = viewModel.subscribeToState()
    // The metric values in the grid use this alpha, which is 0.6 while paused and fully opaque
    // otherwise.
    val alpha = if (state.workoutState == GpsTrackingState.WorkoutState.PAUSED) 0.6f else 1f
    // The transition is remembered whatever the workout state, so the same transition object is
    // kept across recompositions; animateFloat is only called while paused.
    val infiniteTransition = rememberInfiniteTransition()
    // While paused, the timer alpha runs from 0 to 0.6 over 1500 ms with FastOutSlowIn easing,
    // then snaps back to 0 because of Restart mode, which produces a repeating fade-in blink.
    val pulseAlpha = if (state.workoutState == GpsTrackingState.WorkoutState.PAUSED) {
        infiniteTransition.animateFloat(
            initialValue = 0f,
            targetValue = 0.6f,
            animationSpec = infiniteRepeatable(
                animation = tween(1500, easing = FastOutSlowInEasing),
                repeatMode = RepeatMode.Restart,
            ),
        ).value
    } else {
        // While the workout runs, the timer is fully opaque and no animation value is read.
        1f
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The "tnum" feature asks for tabular figures, so the digits keep equal widths as the
        // counter ticks and the centred text does not shift sideways.
        Text(
            modifier = Modifier.Companion
                .fillMaxWidth()
                .alpha(pulseAlpha),
            text = durationFormatter.formatCompact(Duration(state.workoutDurationSeconds, TimeUnit.SECONDS)),
            style = MaterialTheme.typography.h1.copy(fontFeatureSettings = "tnum"),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )

        // The children overlap: the horizontal divider, then the grid, then the vertical divider
        // drawn on top of them.
        BoxWithConstraints(modifier = Modifier.Companion.fillMaxSize()) {
            // This starts at 0.dp, so the first layout gives the grid zero padding;
            // onGloballyPositioned then sets the real height, and that state change triggers
            // another composition with the measured value.
            var dividerHeight by remember { mutableStateOf(0.dp) }
            // This divider is centred vertically across the full width and splits the grid area
            // into an upper half and a lower half.
            Divider(
                modifier = Modifier.Companion
                    .align(Alignment.CenterStart)
                    .fillMaxWidth()
                    .width(1.dp),
                color = colorResource(R.color.off_white),
            )
            // The density is read here during composition because the positioning callback below
            // runs outside composition and cannot read a CompositionLocal.
            val currentDensity = LocalDensity.current
            OpenWorkoutTrackingComponents(
                state = state,
                formatter = durationFormatter,
                alpha = alpha,
                dividerHeight = dividerHeight,
            )
            // The measured height of the vertical divider sizes the grid rows.
            Divider(
                modifier = Modifier.Companion
                    .align(Alignment.TopCenter)
                    .fillMaxHeight()
                    .padding(
                        bottom = dimensionResource(R.dimen.keyline1)
                    )
                    .width(width = 1.dp)
                    .onGloballyPositioned { layoutCoordinates ->
                        dividerHeight =
                            Dp(with(currentDensity) { layoutCoordinates.size.height.toDp() }.value)
                    },
                color = colorResource(R.color.off_white),
            )
        }
    }
}

@Composable
fun OpenWorkoutTrackingComponents(
    state: GpsTrackingState,
    formatter: DurationFormatter,
    alpha: Float,
    dividerHeight: Dp,
) {
    // A null activityDefinition throws here. After this check the compiler smart-casts it, so the
    // later access to gpsTrackable needs no further check.
    val hasDistance = state.activityDefinition!!.hasDistance
    // Half of the measured divider height, for example 300.dp gives 150.dp of padding for the main
    // components.
    val mainComponentPadding = dividerHeight/2

    // The holders are new on each composition and stay null unless the distance branch fills them,
    // so activities without distance pass four nulls to the grid.
    val averageValue = AtomicReference<String?>()
    val averageLabel = AtomicReference<String?>()
    val currentValue = AtomicReference<String?>()
    val currentLabel = AtomicReference<String?>()

    if (hasDistance) {
        val isRunning =
            state.activityDefinition.gpsTrackable == ActivityDefinition.GpsTrackableType.RUNNING.value
        val lastKnownSpeed = state.workoutLastKnownSpeed
        val avgSpeed = state.workoutAverageSpeed
        if (isRunning) {
            // The running path also requires a non-null average speed, although it uses only its
            // unit: KPH selects the metric pace label, and any other unit selects the imperial
            // one.
            val unit = if (avgSpeed!!.unit == SpeedUnit.KPH) {
                stringResource(R.string.pace_unit_metric)
            } else {
                stringResource(R.string.pace_unit_imperial)
            }
            // The current pace is derived from the last known speed value over 3600.0 time units;
            // with no speed reading it falls back to 0 seconds, which is then formatted like any
            // other duration.
            val lastKnownSpeedSeconds =
                if (lastKnownSpeed != null) Pace(distance = lastKnownSpeed.value.toDouble(), time = 3600.0).toSeconds().toLong() else 0L
            // The average pace comes from the state's own workoutAveragePace, not from avgSpeed.
            val completedSeconds = state.workoutAveragePace.toSeconds().toLong()
            averageValue.set(formatter.formatCompact(Duration(completedSeconds, TimeUnit.SECONDS)))
            averageLabel.set(stringResource(R.string.average_pace) + " ($unit)")
            currentValue.set(formatter.formatCompact(Duration(lastKnownSpeedSeconds, TimeUnit.SECONDS)))
            currentLabel.set(stringResource(R.string.pace) + " ($unit)")
        } else {
            // Non-running activities require the average speed to be present, or this throws; with
            // no speed reading yet the current speed stays empty.
            val unit = stringResource(avgSpeed!!.unit.nameResId)
            // The rounded average speed is shown as its plain toString form, with no further
            // formatting.
            averageValue.set(avgSpeed.roundedValue.toString())
            averageLabel.set(stringResource(R.string.average_speed) + " ($unit)")
            currentValue.set(lastKnownSpeed?.roundedValue?.toString())
            currentLabel.set(stringResource(R.string.speed) + " ($unit)")
        }
    }

    // The grid has two fixed columns with horizontal padding only, and scrolling is off so it
    // stays aligned with the dividers. The content arguments are passed by position, so their
    // order must match that function's parameter list.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = dimensionResource(
                R.dimen.content_spacing
            ), end = dimensionResource(R.dimen.content_spacing)
        ),
        userScrollEnabled = false,
        content = OpenWorkoutTrackingGridContent(
            hasDistance,
            currentValue,
            currentLabel,
            mainComponentPadding,
            alpha,
            averageValue,
            averageLabel,
            state
        )
    )
}
