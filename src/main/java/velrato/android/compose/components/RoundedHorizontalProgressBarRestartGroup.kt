/*
 * Runs the body of a horizontal progress bar as a Compose restart group. When invoked, it opens
 * the group and builds the dirty bits for progress, modifier and the two colours from the caller's
 * flags, the default bits and the composer's own comparisons. It then either skips to the group's
 * end or draws a Canvas with a draw lambda kept in the slot table. At the end it registers a new
 * copy of itself with the same captured arguments, so a restart of this scope runs invoke again.
 */
package velrato.android.compose.components

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

import kotlin.Unit

/**
 * defaultBits marks parameters the caller left out; bit 0x2 means modifier falls back to the empty
 * Modifier.
 */
internal final class RoundedHorizontalProgressBarRestartGroup(private val progress: Float, private val modifier: Modifier, private val progressColor: Color, private val backgroundColor: Color, private val changed: Int, private val defaultBits: Int) : Function2<Composer, Int, Unit> {
    override operator fun invoke(composer: Composer, i: Int) {
        val progress: Float = this.progress
        val progressColor: Color = this.progressColor
        val backgroundColor: Color = this.backgroundColor
        val changed: Int = this.changed or 0x1
        val defaultsInvalid: Int = defaultBits
        // The same key is passed to traceEventStart, so trace events line up with this group.
        val groupComposer: Composer = composer.startRestartGroup(-124832594)
        var dirty: Int
        // Each parameter has three bits in dirty: 0x2 means unchanged and 0x4 means changed; when
        // a default is in use both are set.
        if (defaultsInvalid and 0x1 != 0) {
            // When progress takes its default, both the unchanged and changed bits are set (0x6),
            // so the composer is not asked about it.
            dirty = changed or 0x6
        } else if (changed and 0xE == 0) {
            // The composer is only asked when the caller's bits for this parameter say nothing
            // about it.
            dirty = changed or if (groupComposer.changed(progress)) 0x4 else 0x2
        } else {
            dirty = changed
        }
        var modifier: Modifier = this.modifier
        if (defaultsInvalid and 0x2 != 0) {
            dirty = dirty or 0x30
        } else if (changed and 0x70 == 0) {
            // Modifier's slot sits three bits above progress's: 0x10 means unchanged, 0x20 changed
            // and 0x30 defaulted.
            dirty = dirty or if (groupComposer.changed(modifier)) 0x20 else 0x10
        }
        if (defaultsInvalid and 0x4 != 0) {
            dirty = dirty or 0x180
        } else if (changed and 0x380 == 0) {
            // Progress colour uses 0x80, 0x100 and 0x180; background colour uses the next slot,
            // 0x400, 0x800 and 0xC00.
            dirty = dirty or if (groupComposer.changed(progressColor)) 0x100 else 0x80
        }
        if (defaultsInvalid and 0x8 != 0) {
            dirty = dirty or 0xC00
        } else if (changed and 0x1C00 == 0) {
            dirty = dirty or if (groupComposer.changed(backgroundColor)) 0x800 else 0x400
        }
        // 0x16DB masks every parameter's changed bit plus bit 0; 1170 means all four are
        // unchanged, so the body can be skipped.
        if (dirty and 0x16DB == 1170 && groupComposer.skipping) {
            groupComposer.skipToGroupEnd()
        } else {
            if (defaultsInvalid and 0x2 != 0) {
                // The empty Modifier takes the place of the captured one only on this path, so a
                // skipped pass never reads it.
                modifier = Modifier
            }
            if (isTraceInProgress()) {
                traceEventStart(-124832594, dirty, -1, "velrato.android.compose.components.RoundedHorizontalProgressBar (RoundedHorizontalProgressBar.kt:12)")
            }
            // The replaceable group wraps the remembered lambda so its slot stays at a fixed
            // position within this restart group.
            groupComposer.startReplaceableGroup(1618982084)
            // Kotlin's or on Booleans evaluates both sides, so all three changed calls run on
            // every pass and record their values in the same order each time.
            val invalidate: Boolean = groupComposer.changed(progress as Any) or groupComposer.changed(backgroundColor) or groupComposer.changed(progressColor)
            var rememberedValue: Any? = groupComposer.rememberedValue()
            // Draw lambda is recreated only when progress or one of the colors changes
            if (invalidate || rememberedValue == Composer.Empty) {
                val newDrawLambda = RoundedHorizontalProgressBarCanvasLambda(backgroundColor, progress, progressColor)
                groupComposer.updateRememberedValue(newDrawLambda)
                rememberedValue = newDrawLambda
            }
            groupComposer.endReplaceableGroup()
            // Shifting dirty right by 3 moves modifier's bits into the first parameter slot that
            // Canvas expects.
            val drawLambda = rememberedValue as (DrawScope) -> Unit
            val canvasModifier = modifier
            val content: @Composable () -> Unit = { Canvas(canvasModifier, drawLambda) }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(groupComposer, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
        // endRestartGroup returns null when the runtime needs no restart for this scope, and then
        // no copy is registered.
        val endRestartGroup: ScopeUpdateScope? = groupComposer.endRestartGroup()
        if (endRestartGroup != null) {
            // The restart copy keeps defaultsInvalid, so modifier is replaced by the default again
            // on each restart.
            endRestartGroup.updateScope(RoundedHorizontalProgressBarRestartGroup(progress, modifier, progressColor, backgroundColor, changed, defaultsInvalid))
        }
    }
}
