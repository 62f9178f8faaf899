/*
 * Draws a circular outlined button whose look switches on `selected`. When selected, it shows the
 * selected icon tinted with `color` over a 16%-alpha layer of that color, with no border.
 * Otherwise it shows the unselected icon in black over faint white, with a 1dp grey border. The
 * caller holds the selection state and changes it through onButtonClick, since the button keeps
 * none.
 */
package velrato.android.compose.button

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.OutlinedButton
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun BrandedOutlinedButton(modifier: Modifier, onButtonClick: () -> Unit, enabled: Boolean = true, color: Color, selected: Boolean, @DrawableRes selectedIconRes: Int, @DrawableRes unselectedIconRes: Int) {
    OutlinedButton(
        onClick = onButtonClick,
        modifier = modifier.size(dimensionResource(R.dimen.gradient_button_padding)),
        enabled = enabled,
        shape = CircleShape,
        border = if (selected) null else BorderStroke(1.dp, colorResource(R.color.grey_neutral_300)),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The Spacer comes first, so it is drawn beneath the Icon.
        Box(modifier = Modifier.fillMaxSize()) {
            // Translucent tinted background layer behind the icon
            Spacer(
                modifier = Modifier
                    .fillMaxSize()
                    .alpha(0.16f)
                    .background(if (selected) color else colorResource(R.color.white))
            )
            // The icon is inset by content_spacing on every side, and its content description is
            // the track_cardio string in both states.
            Icon(modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.content_spacing)), painter = painterResource(if (selected) selectedIconRes else unselectedIconRes), contentDescription = stringResource(R.string.track_cardio), tint = if (selected) color else colorResource(R.color.black))
        }
    }
}
