/*
 * Renders a pill-shaped text button whose label comes from a string resource, with an optional
 * border and optional label padding. The label's color is set on the Text from contentColor, so it
 * overrides the button's own white content colors in both the enabled and disabled states.
 */
package velrato.android.compose.button

import androidx.annotation.StringRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import velrato.android.compose.extensions.withTestTag

@Composable
fun RoundedActionButton(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    @StringRes textRes: Int,
    backgroundColor: Color = Color.Transparent,
    contentColor: Color = Color.White,
    style: TextStyle = MaterialTheme.typography.body1,
    hasBorder: Boolean = false,
    withoutPadding: Boolean = false,
    onClick: () -> Unit
) {
    // The border uses the label's color, and null means no border is drawn.
    val border = if (hasBorder) {
        BorderStroke(1.dp, contentColor)
    } else null

    // Every instance gets the same "action_button" test tag, added after the caller's modifier.
    TextButton(
        modifier = modifier.withTestTag("action_button"),
        enabled = enabled,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = Color.White,
            disabledBackgroundColor = backgroundColor.copy(alpha = 0.2F),
            disabledContentColor = Color.White
        ),
        shape = RoundedCornerShape(50),
        border = border,
        onClick = onClick
    ) {
        Text(
            modifier = if (!withoutPadding) Modifier.padding(dimensionResource(R.dimen.content_spacing)) else Modifier,
            color = contentColor,
            text = stringResource(textRes),
            fontWeight = FontWeight.SemiBold,
            style = style
        )
    }
}
