/*
 * Chooses and draws the top-left icon of the pager top bar, tinted black. It draws nothing when
 * showIcon is false, a clear icon on the first page, and a back arrow on any later page. It uses
 * the same flag check, tracing and direct lambda invocation as the components that contain it.
 */
package velrato.android.compose.components

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import com.google.accompanist.pager.PagerState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class TopBarIcon(
    val showIcon: Boolean,
    val pagerState: PagerState
) :
    Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // TopBarActions always passes 0 here, so this check is true and the icon is recomposed
        // whenever the button content is composed.
        if ((changed and 11) != 2 ||
            !composer.skipping
        ) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1569491714, changed, -1, "velrato.android.compose.components" +
                            ".PagerIndicatorTopBar.<anonymous>.<anonymous>.<a" +
                            "nonymous>.<" + "anonymous> (PagerIndicator" +
                            "TopBar.kt:50)"
                )
            }
            // showIcon is tested first, so when it is false the icon is hidden on every page. For
            // example, showIcon true and currentPage 3 falls to the else branch and picks the back
            // arrow, while currentPage 0 picks the clear icon.
            val icon = when {
                !showIcon -> {
                    null
                }
                pagerState.currentPage == 0 -> {
                    R.drawable.ic_clear_white_24dp
                }
                else -> {
                    R.drawable.ic_arrow_back_white_24dp
                }
            }
            // A null icon makes this lambda emit nothing. Otherwise, the string "top_left_action"
            // is given as the icon's content description.
            val content: @Composable () -> Unit = { icon?.let {
                Icon(
                    painterResource(icon),
                    "top_left_action",
                    tint = colorResource(R.color.black)
                )
            } }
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
