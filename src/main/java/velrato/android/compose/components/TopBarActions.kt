/*
 * Wraps the top-left icon in an icon button that calls onIconClick when tapped. It uses the same
 * flag check, tracing and direct lambda invocation as the top bar content.
 */
package velrato.android.compose.components

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.google.accompanist.pager.PagerState

internal class TopBarActions(
    val changedFlags: Int,
    val pagerState: PagerState,
    val onIconClick: () -> Unit,
    val showIcon: Boolean
) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // With changed = 2 and a skipping composer, the body is skipped. The top bar content
        // always passes 0, and 0 and 11 = 0, which is not 2, so this check always lets the body
        // run.
        if ((changed and 11) != 2 ||
            !composer.skipping
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2049154590, changed, -1, "velrato.android.compose.components" +
                            ".PagerIndicatorTopBar.<anonymous>.<anonymous>.<a" +
                            "nonymous> (PagerIndicatorTopBar.kt:46)"
                )
            }
            // The button is emitted even when TopBarIcon draws nothing, so the click target stays
            // present when showIcon is false.
            val content: @Composable () -> Unit = { IconButton(
                onIconClick,
                content = { TopBarIcon(showIcon, pagerState)(currentComposer, 0) }
            ) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
