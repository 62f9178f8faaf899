package velrato.android.compose.components

import app.compose.ui.outline.ComposeOutlines

import androidx.compose.foundation.background
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.Updater
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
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
internal class RoundedBackgroundEditTextRoundedBackgroundEditTextClosure7(private val changed: Int) : Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, i: Int) {
        // The low bit forces this group to run instead of skipping, since the caller's bits are
        // rebuilt on each restart.
        val changed: Int = this.changed or 0x1
        val composer2: Composer = composer.startRestartGroup(-622211869)
        // Because changed always has bit 0x1 set, this branch is always taken and skipToGroupEnd
        // below is never reached.
        if (changed != 0 || !composer2.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -622211869,
                    changed,
                    -1,
                    "velrato.android.compose.components.RoundedBackgroundEditText (RoundedBackgroundEditText.kt:254)"
                )
            }
            // White background from a color resource, resolved through the composer so a
            // configuration change recomposes it.
            val modifier: Modifier =
                Modifier.background(colorResource(com.brightcove.player.R.color.white, composer2, 0))
            composer2.startReplaceableGroup(733328855)
            val rememberBoxMeasurePolicy: MeasurePolicy =
                ComposeOutlines.rememberTopStartBoxPolicy(Alignment.Companion, false, composer2, 0, -1323940314)
            val density: Density =
                composer2.consume(LocalDensity)
            val layoutDirection: LayoutDirection =
                composer2.consume(LocalLayoutDirection)
            val viewConfiguration: ViewConfiguration =
                composer2.consume(LocalViewConfiguration)
            val companion: ComposeUiNode.Companion = ComposeUiNode.Companion
            val constructor: () -> ComposeUiNode =
                companion.Constructor
            val materializerOf =
                materializerOf(modifier)
            // The node can only be emitted when the composer's applier is an Applier;
            // invalidApplier fails otherwise.
            if (composer2.applier !is Applier<*>) {
                invalidApplier()
            }
            // Box node: reuse the existing node or create a new one while inserting
            composer2.startReusableNode()
            // Creates a layout node only on first insertion; on recomposition the existing node is
            // reused in place.
            if (composer2.inserting) {
                composer2.createNode(constructor)
            } else {
                composer2.useNode()
            }
            // Reuse is turned off right after the node is obtained so its children are recomposed
            // normally.
            composer2.disableReusing()
            val updater = Updater<ComposeUiNode>(composer2)
            ComposeOutlines.invokeSkippableGroups(
                0,
                materializerOf,
                ComposeOutlines.initNodeUpdater(
                    companion, updater, rememberBoxMeasurePolicy, updater, density, updater,
                    layoutDirection, updater, viewConfiguration, composer2, composer2
                ),
                composer2,
                2058660585,
                -2137368960
            )
            // The remember slot is kept in its own replaceable group so the stored state survives
            // recomposition.
            composer2.startReplaceableGroup(-492369756)
            var rememberedValue: Any? =
                composer2.rememberedValue()
            // Composer.Empty means no value was stored yet; the initial text "100" is set only
            // then, not on every pass.
            if (rememberedValue == Composer.Empty) {
                rememberedValue = mutableStateOf(TextFieldValue("100"))
                composer2.updateRememberedValue(rememberedValue)
            }
            composer2.endReplaceableGroup()
            // The shared state goes in together with a change handler that discards input, so
            // edits never write back to it.
            LabeledEditText(rememberedValue as MutableState<TextFieldValue>, "kg", "", KeyboardType.Number, ImeAction.Done, null, RoundedBackgroundEditTextRoundedBackgroundEditTextClosure6x2, composer2, 1769910, 0)
            if (ComposeOutlines.endGroups(composer2)) {
                traceEventEnd()
            }
        } else {
            composer2.skipToGroupEnd()
        }
        // Null when nothing read state inside this group; otherwise a fresh copy with the same
        // bits is registered to restart it.
        val endRestartGroup: ScopeUpdateScope? = composer2.endRestartGroup()
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(RoundedBackgroundEditTextRoundedBackgroundEditTextClosure7(changed))
        }
    }
}
