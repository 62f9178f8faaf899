/*
 * Shows a flat placeholder card with a grey dashed rounded outline and up to two lines of
 * secondary-colour text centred inside it. The Card supplies the padding, the corner shape and a
 * 68dp height cap. Inside it, a Box stacks a Canvas that draws the dashes under the text, and can
 * make the whole area tappable.
 */
package velrato.android.compose.components

import androidx.annotation.StringRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * isClickable defaults to false, so a caller can pass only the string resource for a static
 * message; in that case onClick is never invoked.
 */
@Suppress("FunctionNaming", "LongMethod")
@Composable
fun DashedOutlineEmptyState(
    @StringRes textResId: Int,
    isClickable: Boolean = false,
    onClick: () -> Unit = {},
) {
    // With elevation 0 the card casts no shadow, so only the dashed line marks its edge.
    Card(
        modifier = Modifier
            .padding(dimensionResource(R.dimen.keyline1))
            .heightIn(max = 68.dp),
        shape = RoundedCornerShape(dimensionResource(R.dimen.items_corner_radius)),
        elevation = 0.dp,
    ) {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.clickable(isClickable, onClick = onClick)
        ) {
            val dashColor = colorResource(R.color.grey_neutral_300)
            val dashWidth = 5f

            // fillMaxSize stretches the Canvas over all the space the Card allows, so the outline
            // spans the available width up to 68dp tall instead of hugging the text. The 15f on
            // and 15f off intervals and the 5f stroke are raw pixels, so on denser screens the
            // dashes look smaller. The 16dp corner radius is converted with toPx and set apart
            // from the Card's items_corner_radius.
            Canvas(modifier = Modifier.fillMaxSize(), onDraw = {
                drawRoundRect(
                    color = dashColor,
                    style = Stroke(
                        width = dashWidth,
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(15f, 15f),
                            phase = 0f
                        )
                    ),
                    cornerRadius = CornerRadius(16.dp.toPx(), 16.dp.toPx())
                )
            })

            // Box draws its children in order, so this text paints over the dashes.
            ResponsiveText(
                text = stringResource(textResId),
                color = colorResource(R.color.fg_text_secondary),
                style = MaterialTheme.typography.body2,
                maxLines = 2,
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.keyline1),
                        vertical = dimensionResource(R.dimen.content_spacing)
                    )
            )
        }
    }
}
