/*
 * Draws the body of an information bottom sheet in a full-width column: a small rounded handle bar
 * at the top, an optional caller-supplied header, a centred secondary-colour message taken from a
 * string resource, and an optional footer. The column pads for the navigation bar and keeps a
 * transparent background, so the surface hosting the sheet shows through. The header and footer
 * are nullable slots, and when one is null nothing is drawn in its place.
 */
package velrato.android.compose.bottomsheet

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

import velrato.android.compose.extensions.withTestTag
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * messageRes is resolved with stringResource on each composition, so it has to be an existing
 * string resource id.
 */
@Composable
fun InformationBottomSheet(
    @StringRes messageRes: Int,
    headerContent: @Composable (() -> Unit)? = null,
    footerContent: @Composable (() -> Unit)? = null
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .navigationBarsPadding()
            .background(Color.Transparent),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Handle bar at the top of the sheet
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.keyline1))
                .background(
                    color = colorResource(id = R.color.day_light_grey),
                    shape =
                    RoundedCornerShape(
                        dimensionResource(R.dimen.rounded_button_corner_radius)
                    )
                )
                .align(Alignment.CenterHorizontally)
                .size(
                    width = dimensionResource(id = R.dimen.input_spacing),
                    height = dimensionResource(id = R.dimen.label_spacing)
                )
        )
        // The header sits between the handle bar and the message; when it is null, the message
        // follows the handle bar directly.
        headerContent?.invoke()
        // The test tag lets UI tests find the message text; the keyline1 padding is applied on all
        // four sides.
        Text(
            text = stringResource(id = messageRes),
            modifier = Modifier
                .withTestTag("bottom_sheet_description_text")
                .padding(dimensionResource(id = R.dimen.keyline1)),
            color = colorResource(id = R.color.fg_text_secondary),
            style = MaterialTheme.typography.body2,
            textAlign = TextAlign.Center
        )
        // The footer is the last child, placed directly under the padded message.
        footerContent?.invoke()
    }
}
