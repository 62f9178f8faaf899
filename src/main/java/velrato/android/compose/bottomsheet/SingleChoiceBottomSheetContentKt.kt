/*
 * Builds the body of a Material modal bottom sheet that offers a single-choice list: a small
 * rounded bar, a bold title, then one tappable row per string in itemNames. The caller owns both
 * the sheet state and the current selection, so this composable only reads selectedIndex to place
 * a check icon and reports taps back through onItemClicked. A tap first hides the sheet and only
 * then passes the row index to the caller, both inside one coroutine. The file-level JvmName fixes
 * the generated class name that Java callers see.
 */
@file:JvmName("SingleChoiceBottomSheetContentKt")

package velrato.android.compose.bottomsheet

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import velrato.android.compose.extensions.withTestTag
import velrato.android.virtuagym.pro.jongpersonaltraining.R as VelratoR
import kotlinx.coroutines.launch

/**
 * Stateless with respect to the selection: it never changes selectedIndex itself, so the check
 * mark moves only when the caller recomposes with a new value. If itemNames is empty, only the
 * bar, the title and the bottom spacer are drawn.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalLayoutApi::class)
@Composable
@Suppress("LongParameterList")
fun SingleChoiceBottomSheetContent(
    bottomSheetState: ModalBottomSheetState,
    @StringRes titleRes: Int,
    itemNames: List<String>,
    selectedIndex: Int,
    @DrawableRes checkIconRes: Int = VelratoR.drawable.ic_check_mark,
    onItemClicked: (index: Int) -> Unit
) {
    // Remembered so the list keeps its scroll position across recompositions while the sheet is
    // open.
    val scrollState = rememberScrollState()
    // The scope is tied to this composable's lifetime, so a pending hide is cancelled if the
    // content leaves composition.
    val coroutineScope = rememberCoroutineScope()

    // The navigation-bar padding keeps the last rows above the system navigation bar when the
    // sheet is drawn edge to edge.
    Column(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The bar has no content; its width and height come only from the two dimension resources
        // passed to size.
        Box(
            modifier = Modifier
                .padding(top = dimensionResource(VelratoR.dimen.keyline1))
                .background(
                    color = colorResource(VelratoR.color.day_light_grey),
                    shape = RoundedCornerShape(dimensionResource(VelratoR.dimen.rounded_button_corner_radius))
                )
                .align(Alignment.CenterHorizontally)
                .size(
                    width = dimensionResource(VelratoR.dimen.input_spacing),
                    height = dimensionResource(VelratoR.dimen.label_spacing)
                )
        )
        // The title's bottom padding uses content_spacing rather than keyline1, so it sits closer
        // to the first row than to the top bar.
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(VelratoR.dimen.keyline1),
                    top = dimensionResource(VelratoR.dimen.keyline1),
                    end = dimensionResource(VelratoR.dimen.keyline1),
                    bottom = dimensionResource(VelratoR.dimen.content_spacing)
                ),
            text = stringResource(id = titleRes),
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.h6,
            fontWeight = FontWeight.Bold
        )

        // Only this inner column scrolls, so the bar and the title stay in place when the list is
        // longer than the sheet.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
        ) {
            // Rows are keyed by position, not by text, so duplicate names still report distinct
            // indices (two entries "A" give 0 and 1).
            itemNames.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier.withTestTag("bottom_sheet_option")
                        .fillMaxWidth()
                        .clickable(
                            onClick = {
                                coroutineScope.launch {
                                    // hide suspends until the sheet's hide animation ends; if that
                                    // animation is interrupted and throws a cancellation
                                    // exception, the next line never runs and the caller is not
                                    // told about the tap.
                                    bottomSheetState.hide()
                                    onItemClicked.invoke(index)
                                }
                            }
                        ),
                    horizontalArrangement = Arrangement.Start
                ) {
                    // weight(1f) gives the text all width not used by the icon, so long names wrap
                    // to at most two lines and then end with an ellipsis instead of pushing the
                    // check mark off the row.
                    Text(
                        modifier = Modifier
                            .withTestTag("bottom_sheet_option_text")
                            .align(Alignment.CenterVertically)
                            .weight(1f)
                            .padding(
                                start = dimensionResource(VelratoR.dimen.keyline1),
                                top = dimensionResource(VelratoR.dimen.keyline1),
                                end = dimensionResource(VelratoR.dimen.keyline1),
                                bottom = dimensionResource(VelratoR.dimen.keyline1)
                            ),
                        text = item,
                        textAlign = TextAlign.Start,
                        style = MaterialTheme.typography.body1,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis
                    )
                    // A selectedIndex outside 0 until itemNames.size, such as -1, matches no row,
                    // so no check mark is shown at all.
                    if (selectedIndex == index) {
                        Icon(
                            modifier = Modifier
                                .withTestTag("bottom_sheet_option_check")
                                .padding(end = dimensionResource(VelratoR.dimen.keyline1))
                                .size(20.dp)
                                .align(Alignment.CenterVertically),
                            painter = painterResource(id = checkIconRes),
                            contentDescription = "",
                            tint = colorResource(VelratoR.color.green)
                        )
                    }
                }
            }
            // Placed inside the scrolling column, so this gap scrolls with the list instead of
            // staying fixed at the bottom of the sheet.
            Spacer(modifier = Modifier.height(dimensionResource(VelratoR.dimen.content_spacing)))
        }
    }
}
