/*
 * Draws a rounded, segmented tab row whose highlighted tab follows the given pager state's current
 * page. The default indicator and divider are replaced by empty slots, so the selected tab is
 * marked only by bold text, the caller's colour and a different background. Clicks are only
 * reported through the callback.
 */
@file:Suppress("DEPRECATION_ERROR")

package velrato.android.compose.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Tab indices follow the order of pageTitles; the highlight tracks pagerState.currentPage, not the
 * click, so the caller must move the pager for the selection to change.
 */
@Composable
fun SliderTabs(
    modifier: Modifier = Modifier,
    pageTitles: List<String>,
    pagerState: PagerState,
    selectedColor: Color,
    onPageSelected: (Int) -> Unit,
) {
    // RoundedCornerShape(20) is a percentage of the shorter side, so at 36dp height the corners
    // get a radius of 7.2dp.
    val tabRowModifier = modifier
        .height(36.dp)
        .clip(RoundedCornerShape(20))

    TabRow(
        modifier = tabRowModifier,
        selectedTabIndex = pagerState.currentPage,
        backgroundColor = colorResource(R.color.divider_grey),
        indicator = { },
        divider = { },
        tabs = {
            pageTitles.forEachIndexed { listIndex, title ->
                val isSelected = pagerState.currentPage == listIndex
                // Unselected defaults, overwritten below when this tab is the current page.
                var textStyle: TextStyle = MaterialTheme.typography.body2
                var textColor = colorResource(R.color.fg_text_secondary)
                // The 2dp padding leaves a thin strip of the row's grey background around each
                // tab.
                var tabModifier = Modifier
                    .padding(2.dp)
                    .clip(RoundedCornerShape(20))
                    .background(colorResource(R.color.divider_grey))

                // set style like color from selected tab
                if (isSelected) {
                    textStyle = textStyle.copy(fontWeight = FontWeight.Bold)
                    textColor = selectedColor
                    // This background comes later in the chain, so it draws over the grey one.
                    tabModifier = tabModifier.background(
                        color = colorResource(R.color.bg_screen_primary),
                    )
                }

                // Each tab is composed with NoRippleTheme supplied as the ripple theme.
                CompositionLocalProvider(LocalRippleTheme provides NoRippleTheme) {
                    Tab(
                        modifier = tabModifier,
                        selected = isSelected,
                        onClick = { onPageSelected(listIndex) },
                        text = {
                            ResponsiveText(
                                text = title,
                                style = textStyle,
                                color = textColor,
                            )
                        },
                    )
                }
            }
        },
    )
}
