/*
 * Draws a page indicator as a row of inactive squares, one per pager page, with an active bar laid
 * over it from the start edge up to the current page's square. The pager's current page and page
 * count are read during composition, so the bar's width follows page changes. A keyed effect then
 * animates a remembered Animatable that scales that width, first to full size and then to a target
 * that depends on the page.
 */
package velrato.android.compose.components

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import com.google.accompanist.pager.PagerState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

@Composable
fun ProgressiveHorizontalPagerIndicator(
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current.copy(alpha = LocalContentAlpha.current),
    inactiveColor: Color = color.copy(alpha = ContentAlpha.disabled),
    spacing: Dp = dimensionResource(id = R.dimen.content_spacing),
    shape: Shape = CircleShape
) {
    // Fraction of the active bar's full width, animated whenever the page changes.
    val activeBarProgress = remember { Animatable(1F) }
    val page = pagerState.currentPage
    val pageCount = pagerState.pageCount

    Box(
        modifier = modifier,
        contentAlignment = Alignment.CenterStart
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each inactive item is a spacing-by-spacing square, and the row also uses spacing as
            // the gap, so item i starts at 2*i*spacing.
            repeat(pageCount) {
                Box(
                    modifier = Modifier
                        .size(width = spacing, height = spacing)
                        .background(
                            color = inactiveColor,
                            shape = shape
                        )
                )
            }
        }
        // The enclosing Box stacks this bar on top of the row. Its full width is
        // (2*page+1)*spacing, which reaches the far edge of the current square: on page 2 that is
        // 5*spacing, covering three squares and two gaps, before the animated progress scales it.
        Box(
            modifier = Modifier
                .size(
                    width = activeBarProgress.value * ((page * spacing) + ((page + 1) * spacing)),
                    height = spacing
                )
                .background(
                    color = color,
                    shape = shape
                )
        )
    }

    // Keyed on page, so each page change cancels any running animation and starts it again. With 5
    // pages on page 2 the target is (5+102-2)/100 = 1.05, so the bar settles slightly past the
    // current square's edge; on page 4 of 5 it is 1.03.
    LaunchedEffect(page) {
        val target = (pagerState.pageCount + 102F - pagerState.currentPage) / 100F
        activeBarProgress.animateTo(
            targetValue = 1F,
            animationSpec = TweenSpec(
                easing = LinearOutSlowInEasing
            ),
            initialVelocity = 0.5F
        )
        // Runs only after the first animation completes, using the Animatable's default animation
        // spec.
        activeBarProgress.animateTo(targetValue = target)
    }
}
