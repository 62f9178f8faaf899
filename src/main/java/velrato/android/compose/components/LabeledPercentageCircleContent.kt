/*
 * Draws an animated percentage ring with the number and a percent sign in its centre, an optional
 * caption inside the ring, and a label below. The number and the ring's fill both come from one
 * animateIntAsState value, which runs from 0 towards percentage once hasAnimated is true. Because
 * they share that value, the text and the ring always agree. Arguments are held in fields, and
 * bits in defaults decide which ones fall back.
 */
package velrato.android.compose.components

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateIntAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import velrato.android.common.extensions.hundredthsToFloat
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.max
import kotlin.math.min

/**
 * hasAnimated is read on every composition, so whoever holds the same state can start the
 * animation, or send it back to 0, by changing its value.
 */
internal class LabeledPercentageCircleContent(
    val modifier: Modifier,
    val percentage: Int,
    @StringRes val labelRes: Int,
    @ColorRes val colorRes: Int,
    val hasAnimated: MutableState<Boolean>,
    val showCaption: Boolean,
    val label: String?,
    val changed: Int,
    val defaults: Int
) : @Composable () -> Unit {

    @Composable
    override fun invoke() {
        // Bits 0x20 and 0x40 of defaults mark showCaption and label as not supplied.
        val showCaption = if (defaults and 0x20 != 0) false else this.showCaption
        // When no label is given, the text below the circle falls back to
        // stringResource(labelRes).
        val label = if (defaults and 0x40 != 0) null else this.label
        // modifier is applied only to this outer column; the views inside use their own modifiers.
        Column(
            modifier
                .fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                contentAlignment = Alignment.Center
            ) {
                // Percentage is clamped to 0..100 before scaling, so values outside that range
                // cannot stretch or shrink the sweep. Duration never drops below 200 ms. If
                // hundredthsToFloat maps 50 to 0.5, a 50% circle runs for 300 ms, and any value of
                // 33 or less gets the 200 ms floor.
                val durationMillis = max(200F, 600F * min(max(percentage, 0), 100).hundredthsToFloat())
                    .toInt()
                // The 100 ms delay applies each time animateIntAsState starts towards a new
                // target, including a later change of percentage.
                val animation = tween<Int>(
                    durationMillis = durationMillis,
                    delayMillis = 100,
                    easing = LinearEasing
                )
                // The target is percentage itself. The clamp above only affects the duration, so
                // for example 120 animates to 120 and shows 120, over the same time as 100.
                val animatedPercentage = animateIntAsState(
                    targetValue = if (hasAnimated.value) percentage else 0,
                    animationSpec = animation
                )

                // The fill is the same animated value passed through hundredthsToFloat, so it
                // moves in step with the number. aspectRatio(1F) keeps the ring's box square.
                RoundedCircularProgressBar(
                    percentage = animatedPercentage.value.hundredthsToFloat(),
                    modifier = Modifier
                        .aspectRatio(1F)
                        .fillMaxSize(),
                    color = colorResource(colorRes),
                    backgroundColor = colorResource(R.color.bg_screen_secondary),
                    strokeWidth = 8.dp,
                    animate = false
                )
                // This column sits over the ring, centred by the surrounding Box's
                // contentAlignment.
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    Row(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // Turning off includeFontPadding drops the font's extra top and bottom
                        // padding, so the number sits tighter beside the percent sign.
                        Text(
                            modifier = Modifier.padding(start = 4.dp),
                            text = animatedPercentage.value.toString(),
                            color = colorResource(colorRes),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.h5.copy(
                                platformStyle = PlatformTextStyle(includeFontPadding = false)
                            )
                        )
                        // The 4 dp top padding lowers the small percent sign relative to the
                        // larger number.
                        Text(
                            modifier = Modifier.padding(start = 1.dp, top = 4.dp),
                            text = "%",
                            color = colorResource(colorRes),
                            fontWeight = FontWeight.Bold,
                            style = MaterialTheme.typography.caption.copy(
                                fontSize = 10.sp
                            )
                        )
                    }
                    // The caption repeats the labelRes text inside the ring, limited to 70% of the
                    // width so it stays within the circle.
                    if (showCaption) {
                        Box(
                            contentAlignment = Alignment.BottomCenter,
                            modifier = Modifier.fillMaxWidth(.7F)
                        ) {
                            ResponsiveText(
                                text = stringResource(labelRes),
                                style = MaterialTheme.typography.body2,
                                color = colorResource(colorRes)
                            )
                        }
                    }
                }
            }
            // Shown below the ring whatever showCaption says. With the caption on and no label,
            // the labelRes text appears both inside and below the ring.
            Text(
                text = label ?: stringResource(labelRes),
                modifier = Modifier.padding(top = dimensionResource(R.dimen.content_spacing)),
                style = MaterialTheme.typography.body2,
                color = colorResource(colorRes)
            )
        }
    }
}
