/*
 * Shrinks a text's font by a tenth per layout pass until its last line is no longer ellipsized,
 * and keeps the text undrawn until then. State remembered across recompositions holds the working
 * style, the text it belongs to, a size captured from the first overflowing layout and a measured
 * width. A new text string resets all of these except the captured size. With keepHeight the
 * captured height pins the box, and with keepWidth the widest fitting line pins its width.
 */
package velrato.android.compose.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntSize
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlin.math.ceil

@Composable
fun ResponsiveText(
    modifier: Modifier = Modifier,
    text: String,
    style: TextStyle,
    color: Color = colorResource(id = R.color.fg_text_primary),
    textAlign: TextAlign = TextAlign.Start,
    maxLines: Int = 1,
    keepHeight: Boolean = true,
    alignment: Alignment = Alignment.CenterStart,
    keepWidth: Boolean = false
) {
    // Only fontSize shrinks here; it restarts from the caller's style when the text changes.
    var textStyle by remember { mutableStateOf(style) }
    // Holds the whole size of the first ellipsized layout, but only its height is read.
    var previousLayoutHeight by remember { mutableStateOf<IntSize?>(null) }
    var textReady by remember { mutableStateOf(false) }
    var previousText by remember { mutableStateOf(text) }
    var finalWidth by remember { mutableStateOf<Int?>(null) }
    // Comparing against the remembered text spots a new string during composition, so shrinking
    // restarts hidden from the caller's style.
    if (previousText != text) {
        textReady = false
        textStyle = style
        previousText = text
        finalWidth = null
    }
    // Font weight follows the caller even mid-shrink, while the reduced fontSize is kept.
    if (textStyle.fontWeight != style.fontWeight) {
        textStyle = textStyle.copy(fontWeight = style.fontWeight)
    }
    var internalModifier = modifier
    // The height comes from the first overflowing layout, so the box does not collapse as the font
    // shrinks; a new text does not clear it.
    if (keepHeight && previousLayoutHeight != null) {
        val density = LocalDensity.current
        internalModifier = internalModifier.height(with(density) { previousLayoutHeight!!.height.toDp() })
    }
    if (keepWidth && finalWidth != null) {
        val density = LocalDensity.current
        internalModifier = internalModifier.width(with(density) { finalWidth!!.toDp() })
    }
    Box(modifier = internalModifier, contentAlignment = alignment) {
        Text(
            text = previousText,
            modifier = Modifier.drawWithContent {
                // Hidden until the font size has been shrunk enough to fit without ellipsis
                if (textReady) {
                    drawContent()
                }
            },
            color = color,
            textAlign = textAlign,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = maxLines,
            onTextLayout = { textLayoutResult ->
                if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                    if (previousLayoutHeight == null) {
                        previousLayoutHeight = IntSize(textLayoutResult.size.width, textLayoutResult.size.height)
                    }
                    // Shrink the font and lay out again
                    textStyle = textStyle.copy(fontSize = textStyle.fontSize * .9f)
                } else {
                    if (keepWidth) {
                        if (finalWidth == null) {
                            // A line spanning 3.2 to 103.5 px gives ceil(100.3) = 101.
                            finalWidth = (0 until textLayoutResult.lineCount).maxOf { i ->
                                ceil(textLayoutResult.getLineRight(i) - textLayoutResult.getLineLeft(i)).toInt()
                            }
                        }
                    }
                    // The draw lambda reads this state, so setting it makes the fitted text
                    // appear.
                    textReady = true
                }
            },
            style = textStyle
        )
    }
}
