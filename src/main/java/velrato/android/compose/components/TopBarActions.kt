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
    /**
     * Hosts TopBarIcon inside an IconButton that calls onIconClick; the same skip rule as
     * TopBarIcon applies.
     */
    override operator fun invoke(
        p1: Composer,
        p2: Int
    ) {
        if ((p2 and 11) != 2 ||
            !p1.skipping
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    2049154590, p2, -1, "velrato.android.compose.components" +
                            ".PagerIndicatorTopBar.<anonymous>.<anonymous>.<a" +
                            "nonymous> (PagerIndicatorTopBar.kt:46)"
                )
            }
            val content: @Composable () -> Unit = { IconButton(
                onIconClick,
                content = { TopBarIcon(showIcon, pagerState)(currentComposer, 0) }
            ) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(p1, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            p1.skipToGroupEnd()
        }
    }
}
