/*
 * Draws a loading indicator: two spinner images stacked at the centre of a Box, each turned by its
 * own float animation from one shared infinite transition. The large image goes from 720 to 0
 * degrees while the small one goes from 0 to 720, so they turn in opposite directions and both
 * reverse together. Both images get the same tint, taken from the given brand colour or a fallback
 * colour resource.
 */
package velrato.android.compose.components

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun BrandAwareLoader(modifier: Modifier = Modifier, color: PrimaryColor? = null) {
    val infiniteAnimation = rememberInfiniteTransition()
    // Each leg runs 4000 ms after a 50 ms delay, so 720 degrees over 4 s is two full turns at a
    // steady 180 degrees per second under LinearEasing.
    val animationDuration = 4000

    // RepeatMode.Reverse plays each cycle back the other way instead of jumping to the start
    // value, so the rotation never snaps back to its first angle.
    val primaryLoadingAnimation by infiniteAnimation.animateFloat(
        initialValue = 720F,
        targetValue = 0F,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = animationDuration,
                easing = LinearEasing,
                delayMillis = 50
            ),
            repeatMode = RepeatMode.Reverse
        )
    )
    val secondaryLoadingAnimation by infiniteAnimation.animateFloat(
        initialValue = 0F,
        targetValue = 720F,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = animationDuration,
                easing = LinearEasing,
                delayMillis = 50
            ),
            repeatMode = RepeatMode.Reverse
        )
    )

    // The green resource is used when either color itself or its color value is null.
    val colorFilter = color?.color?.let { ColorFilter.tint(Color(it)) }
        ?: ColorFilter.tint(colorResource(R.color.green))
    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Image(
            painter = painterResource(R.drawable.ic_loading_spinner_big),
            contentDescription = null,
            modifier = Modifier.rotate(primaryLoadingAnimation),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            colorFilter = colorFilter
        )
        Image(
            painter = painterResource(R.drawable.ic_loading_spinner_small),
            contentDescription = null,
            modifier = Modifier.rotate(secondaryLoadingAnimation),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
            colorFilter = colorFilter
        )
    }
}
