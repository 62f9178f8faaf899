/*
 * Runs one pass of the PagerIndicatorTopBar restart group on a given composer. From the stored
 * change and default flags it works out which of its four inputs changed. It then either draws a
 * TopAppBar holding the pager content or skips to the group's end. Afterwards it registers a new
 * instance of itself so the composer can run the group again. Each instance holds only the inputs
 * and flags of one call.
 */
package velrato.android.compose.components

import androidx.compose.material.AppBarDefaults
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.Dp
import com.google.accompanist.pager.PagerState
import velrato.android.virtuagym.pro.jongpersonaltraining.R

internal class PagerIndicatorTopBarRestartGroup(
    val pagerState: PagerState,
    val elevated: Boolean,
    val showIcon: Boolean,
    val onIconClick: () -> Unit,
    val changedFlags: Int,
    val defaultFlags: Int
) :
    Function2<Composer, Int, Unit> {
    /**
     * The bits read below come from changedFlags stored in this instance, not from the changed
     * argument passed in here.
     */
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        var elevated: Boolean = this.elevated
        var showIcon: Boolean = this.showIcon
        // The lowest bit is always set here, so this group never counts as unchanged on entry.
        val `$dirty` = this.changedFlags or 1
        val defaults = defaultFlags
        val pagerState: PagerState = this.pagerState
        val onIconClick: Function0<Unit> = this.onIconClick
        // Every path must reach the endRestartGroup call further down, skipped or not, so that
        // this group is closed on the composer.
        val `$composer` = composer.startRestartGroup(-1779925487)
        // Each parameter owns its own bit field. A set default bit marks the field as static. An
        // empty field is filled by asking the composer whether the value changed. Example:
        // pagerState uses mask 14, with 4 meaning changed and 2 meaning same.
        val `$dirty1` =
            if ((defaults and 1) != 0) {
                // Or-ing 6 fills pagerState's field with both values, so the composer's changed
                // check is never called for it.
                `$dirty` or 6
            } else if ((`$dirty` and 14) == 0) {
                `$dirty` or (if (`$composer`.changed(pagerState)) 4 else 2)
            } else {
                `$dirty`
            }
        val `$dirty2` =
            if ((defaults and 2) != 0) {
                `$dirty1` or 48
            } else if ((`$dirty` and 112) == 0) {
                `$dirty1` or (if (`$composer`.changed(this.elevated)) 32 else 16)
            } else {
                `$dirty1`
            }
        var `$dirty3` =
            if ((defaults and 4) != 0) {
                `$dirty2` or 384
            } else if ((`$dirty` and 896) == 0) {
                `$dirty2` or (if (`$composer`.changed(showIcon)) 256 else 128)
            } else {
                `$dirty2`
            }
        val `$dirty4` =
            if ((defaults and 8) != 0) {
                // Example: with defaults 0 and none of bits 1024, 2048 or 4096 in the flags,
                // onIconClick's field becomes 2048 when the composer reports a change and 1024
                // when not.
                `$dirty3` or 3072
            } else if ((`$dirty` and 7168) == 0) {
                `$dirty3` or (if (`$composer`.changed(onIconClick)) 2048 else 1024)
            } else {
                `$dirty3`
            }
        // All four fields must report "same" for the group to be skipped; any other combination
        // recomposes the whole bar.
        if ((`$dirty4` and 5851) != 1170 ||
            !`$composer`.skipping
        ) {
            // Defaulted parameters fall back to elevated = false and showIcon = true.
            if ((defaults and 2) != 0) elevated = false else elevated = this.elevated
            // showIcon falls back to true while elevated falls back to false. These resolved
            // values feed both the bar and the instance saved at the end.
            if ((defaults and 4) != 0) showIcon = true else showIcon = this.showIcon
            // Only while a trace is being recorded, the event carries the group key and the final
            // dirty4 bits.
            if (isTraceInProgress()) {
                traceEventStart(
                    -1779925487, `$dirty4`, -1, "velrato.android.com" +
                            "pose.components.PagerIndicatorTopBar (PagerIndicatorTopB" +
                            "ar.kt:15)"
                )
            }
            // An elevation of zero keeps the bar flat, with no shadow against the screen
            // background.
            val elevation =
                if (elevated) AppBarDefaults.TopAppBarElevation
                else Dp(0f)
            // TopAppBarContent is built from dirty4 and the resolved showIcon, then invoked on the
            // bar's row scope with the current composer.
            val content: @Composable () -> Unit = { val backgroundColor = colorResource(R.color.bg_screen_primary)
            TopAppBar(
                backgroundColor = backgroundColor,
                elevation = elevation,
                content = {
                    TopAppBarContent(
                        changedFlags = `$dirty4`,
                        pagerState = pagerState,
                        onIconClick = onIconClick,
                        showIcon = showIcon,
                    )(this, currentComposer, 0)
                }
            ) }
            // Runs the content directly on this group's composer, passing 1 as its changed flags.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(`$composer`, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps what the group drew last time without running any of the code inside it.
            `$composer`.skipToGroupEnd()
        }
        // The restart scope is rebuilt from the resolved values and the original dirty flags, so a
        // later restart recomposes with the same inputs.
        val endRestartGroup = `$composer`.endRestartGroup()
        // endRestartGroup returns null when nothing in the group read state; then no restart can
        // happen and no new instance is made.
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(
                PagerIndicatorTopBarRestartGroup(
                    pagerState, elevated,
                    showIcon, onIconClick, `$dirty`,
                    defaults
                )
            )
        }
    }
}
