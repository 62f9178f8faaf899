/*
 * Renders one centred grid tile: a bold headline above a smaller subtitle in the secondary text
 * colour, each limited to two lines and faded by contentAlpha.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
internal fun OpenWorkoutGridItem(
    title: String,
    subtitle: String,
    modifier: Modifier,
    contentAlpha: Float
) {
    // The caller's modifier goes only on the Column, so it sets the tile's size and placement
    // while both texts fill its width.
    Column(modifier = modifier, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        // tnum turns on tabular figures, which give every digit the same width, so a changing
        // number keeps its text from shifting sideways.
        Text(
            text = title,
            modifier = Modifier
                .fillMaxWidth()
                .alpha(contentAlpha),
            style = MaterialTheme.typography.h3.copy(
                fontFeatureSettings = "tnum"
            ),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 2
        )

        // Alpha is set on each Text rather than on the Column, so anything the caller's modifier
        // draws stays opaque. Only the subtitle gets side padding, taken from content_spacing.
        Text(
            text = subtitle,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(id = R.dimen.content_spacing))
                .alpha(contentAlpha),
            color = colorResource(id = R.color.fg_text_secondary),
            style = MaterialTheme.typography.body1,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
    }
}
