/*
 * Composes a pager's top bar content: a fixed-width row holding the top-left action button,
 * followed by a progress indicator that appears only when the pager has at least two pages. The
 * class has the shape of a composable compiled to a function of receiver, composer and change
 * flags. Its invoke checks those flags, records trace events if a trace is running, then builds a
 * composable lambda and runs it directly with the composer. The pager state, click handler and
 * icon flag are passed on to TopBarActions, which hands them on to TopBarIcon.
 */
package velrato.android.compose.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.PagerState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class TopAppBarContent(
    val changedFlags: Int,
    val pagerState: PagerState,
    val onIconClick: () -> Unit,
    val showIcon: Boolean
) :
    Function3<RowScope, Composer, Int, Unit> {
    override operator fun invoke(
        rowScope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        // The body is skipped only when the masked flags equal 16 and the composer reports it may
        // skip. For example, changed = 16 gives 16 and 81 = 16, so the body is skipped, while
        // changed = 17 gives 17 and the content is composed again.
        if (((changed and 81) != 16) ||
            !composer.skipping
        ) {
            // Trace events are recorded only while a trace is running. The start here must pair
            // with the traceEventEnd that follows the composed content.
            if (isTraceInProgress()) {
                traceEventStart(
                    -812976446, changed, -1, "velrato.android.compose.components" +
                            ".PagerIndicatorTopBar.<anonymous> (PagerIndic" +
                            "atorTopBar.kt:29)"
                )
            }
            // Changing this value changes the action row's width and the indicator column's end
            // padding together, because both read it.
            val actionsWidth = 68.dp
            // TopBarActions is created and invoked with flags 0, so its skip test ((0 and 11) !=
            // 2) is true and it composes each time this lambda runs. Content alpha is raised to
            // high only for the actions.
            val content: @Composable () -> Unit = { Row(
                modifier = Modifier.fillMaxHeight().width(actionsWidth),
                verticalAlignment = Alignment.CenterVertically,
                content = {
                    CompositionLocalProvider(
                        LocalContentAlpha provides ContentAlpha.high,
                        content = {
                            TopBarActions(
                                changedFlags = changedFlags,
                                pagerState = pagerState,
                                onIconClick = onIconClick,
                                showIcon = showIcon,
                            )(currentComposer, 0)
                        }
                    )
                }
            )
            // The indicator keeps the width of the actions free at its end
            val widthOfActions = actionsWidth
            if (pagerState.pageCount > 1) Column(
                modifier = Modifier.padding(end = widthOfActions)
                    .fillMaxWidth(),
                content = {
                    ProgressiveHorizontalPagerIndicator(
                        pagerState,
                        modifier = Modifier.align(
                            alignment = Alignment.CenterHorizontally
                        ),
                        color = colorResource(R.color.green),
                        inactiveColor = colorResource(R.color.secondary_grey)
                    )
                }
            ) }
            // The composable lambda is treated as its compiled form, which takes a composer and
            // change flags. It is run directly inside the current composer's group with flag value
            // 1.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps this group's previously composed content in place without running the body.
            composer.skipToGroupEnd()
        }
    }
}
