/*
 * Shows a drawable as a 28dp tinted icon centred in a 48dp circular tap target that calls onClick
 * when tapped. The caller's modifier is applied first, before the clip, size and click handling.
 */
package velrato.android.compose.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

@Composable
fun PickerButton(
    @DrawableRes iconRes: Int,
    tint: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit
) {
    // Clipping to a 50 percent corner radius comes before clickable, so the press indication stays
    // inside the circle rather than the square box.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(percent = 50))
            .size(48.dp)
            .clickable { onClick() }
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier
                .size(28.dp)
                .align(Alignment.Center),
            tint = tint
        )
    }
}
