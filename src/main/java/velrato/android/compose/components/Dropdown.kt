/*
 * Draws a full-width, rounded, tappable field that shows the current selection on one line, with a
 * drop-down arrow at its right edge. It only displays the value and reports taps through onClick.
 * Opening a menu and updating selectedValue are left to the caller.
 */
package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import velrato.android.compose.extensions.withStyle
import velrato.android.compose.extensions.withTestTag
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * @param selectedValue A String representing the current dropdown value
 */
@Suppress("FunctionNaming")
@Composable
fun Dropdown(
    modifier: Modifier = Modifier,
    selectedValue: String,
    onClick: () -> Unit,
) {
    // The caller's modifier comes first, so its settings wrap the test tag, width, background and
    // click handling added here. clickable is last in the chain, so the whole padded, filled area
    // responds to taps.
    Box(
        modifier = modifier
            .withTestTag("drop_down")
            .fillMaxWidth()
            .withStyle()
            .background(
                color = colorResource(id = R.color.bg_screen_secondary),
                shape = RoundedCornerShape(CornerSize(dimensionResource(R.dimen.keyline1)))
            )
            .clickable(onClick = onClick),
    ) {
        // Text and Icon are siblings in the Box, placed by align at the start and end. A long
        // value is cut to one line and ends in an ellipsis instead of wrapping.
        Text(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    start = dimensionResource(R.dimen.keyline1),
                    top = dimensionResource(R.dimen.keyline1),
                    end = dimensionResource(R.dimen.input_spacing),
                    bottom = dimensionResource(R.dimen.keyline1)
                ),
            text = selectedValue,
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Start,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )

        // The arrow is tinted with the primary text colour and inset keyline1 from the right edge,
        // matching the text's start padding.
        Icon(
            imageVector = Icons.Default.ArrowDropDown,
            contentDescription = "",
            tint = colorResource(id = R.color.fg_text_primary),
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = dimensionResource(R.dimen.keyline1))
        )
    }
}
