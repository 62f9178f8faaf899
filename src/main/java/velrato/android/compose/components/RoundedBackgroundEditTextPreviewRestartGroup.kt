/*
 * Runs the rounded edit text preview as one restart group. It opens the group on the composer,
 * draws a LabeledEditText with remembered text inside a white Box, and closes the group. If the
 * composer returns a scope, it registers a new instance with the same changed bits so the preview
 * can be run again. Only those bits are carried from one pass to the next.
 */
package velrato.android.compose.components


import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.compose.ui.platform.ViewConfiguration
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

import kotlin.Unit

/**
 * Restartable group for the rounded edit text; changed carries the caller's change bits into the
 * next recomposition.
 */
internal class RoundedBackgroundEditTextPreviewRestartGroup(private val changed: Int) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, i: Int) {
        // The low bit forces this group to run instead of skipping, since the caller's bits are
        // rebuilt on each restart.
        val changed: Int = this.changed or 0x1
        // Every path through invoke must reach endRestartGroup below to close this group. Example:
        // a stored changed of 4 becomes 5 above, and 5 is both traced and saved by the next
        // instance.
        val groupComposer: Composer = composer.startRestartGroup(-622211869)
        // Because changed always has bit 0x1 set, this branch is always taken and skipToGroupEnd
        // below is never reached.
        if (changed != 0 || !groupComposer.skipping) {
            if (isTraceInProgress()) {
                // Only while tracing is active, the event carries the group key and the changed
                // bits.
                traceEventStart(
                    -622211869,
                    changed,
                    -1,
                    "velrato.android.compose.components.RoundedBackgroundEditText (RoundedBackgroundEditText.kt:254)"
                )
            }
            // White background from a color resource, resolved through the composer so a
            // configuration change recomposes it.
            val content: @Composable () -> Unit = {
                val modifier: Modifier =
                    Modifier.background(colorResource(com.brightcove.player.R.color.white))
                Box(modifier) {
                    // The remembered state survives recomposition; the initial text "100" is set
                    // only on the first pass.
                    val rememberedValue = remember { mutableStateOf(TextFieldValue("100")) }
                    // The shared state goes in together with a change handler that discards input,
                    // so edits never write back to it.
                    LabeledEditText(rememberedValue, "kg", "", KeyboardType.Number, ImeAction.Done, null, RoundedBackgroundEditTextPreviewIgnoredChange)
                }
            }
            // Runs the content lambda directly on groupComposer, passing 1 as its changed flags.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(groupComposer, 1)
            // traceEventEnd pairs with traceEventStart above and sits behind the same check, so
            // the two stay balanced.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            groupComposer.skipToGroupEnd()
        }
        // Null when nothing read state inside this group; otherwise a fresh copy with the same
        // bits is registered to restart it.
        val endRestartGroup: ScopeUpdateScope? = groupComposer.endRestartGroup()
        // Registering a new instance lets a state read inside the preview restart just this group
        // instead of its caller.
        if (endRestartGroup != null) {
            // The saved value already has bit 1 set, and or-ing 1 again changes nothing, so every
            // restart sees the same bits; for example 5 stays 5.
            endRestartGroup.updateScope(RoundedBackgroundEditTextPreviewRestartGroup(changed))
        }
    }
}
