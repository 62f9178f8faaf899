/*
 * Builds one editable row for a strength set: a repetition or amount field, an optional weight
 * field with its unit, a rest label and a close icon, and forwards user edits and clicks to a
 * Listener by set index. The constructor injects dependencies, inflates one of two layouts
 * depending on showWeight, wires the inputs and then calls bindSet to fill them from sets. Edits
 * go through TextWatchers that clamp amounts and parse weights before reporting. View lookups go
 * through findCachedView, and focus changes plus the delayed keyboard coroutines drive tinting and
 * selection.
 */
package velrato.android.ui.activity.presentation.screen.activity.editor.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.text.TextWatcher
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activity.set.StrengthSet
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The view is only built from code with its full argument list, so there is no XML inflation
 * constructor.
 */
@SuppressLint("ViewConstructor")
class StrengthSetRowView(
    context: Context,
    var setIndex: Int,
    val sets: List<StrengthSet>,
    val showWeight: Boolean,
    val listener: Listener?
) : FrameLayout(context) {

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var lifecycle: Lifecycle

    @Inject
    lateinit var softKeyboardController: SoftKeyboardController

    /**
     * Kept so replaceTextSilently can detach this exact watcher while it clamps or fills the
     * amount text.
     */
    var setValueTextWatcher: TextWatcher? = null

    var weightTextWatcher: TextWatcher? = null

    /**
     * Caches views found by id; the LinkedHashMap only gains entries for ids that were found.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Assigned in bindSet; the watchers read its type and weight unit, so bindSet must run before
     * any user edit.
     */
    lateinit var set: StrengthSet

    /**
     * Wait in milliseconds before a field takes focus and the keyboard is shown.
     */
    val focusDelayMillis = 200L

    /**
     * All callbacks identify the row by setIndex rather than passing the StrengthSet.
     */
    interface Listener {
        fun onValueChanged(setIndex: Int, value: Int)
        fun onSetValueClicked(setIndex: Int)
        fun onNextRequested(setIndex: Int)
        fun onRestValueClicked(setIndex: Int)
        fun onSetValueFocused(setIndex: Int)
        fun onCloseClicked(setIndex: Int)
        fun onWeightChanged(setIndex: Int, weight: Weight)
    }

    /**
     * Injection comes first because initSetValueInput already reads accentColor; inflation must
     * come before any findCachedView call, or every lookup returns null and the casts fail.
     */
    init {
        InjectorActivityUI.viewComponent(this).injectStrengthSetRowView(this)
        if (showWeight) {
            UIExtensionsUtils.inflate(this, R.layout.widget_activity_editor_strength_set_weight, true)
            initSetValueInput()
            val weight_input = findCachedView(R.id.weight_input) as AppCompatEditText
            UIExtensionsUtils.initInput(weight_input)
            val weight_input_background = findCachedView(R.id.weight_input_background) as ImageView
            // Tapping the field's background also focuses the field and opens the keyboard;
            // tapping the field itself only notifies the listener.
            UIExtensionsUtils.setOnClick(weight_input_background) {
                listener?.onSetValueClicked(setIndex)
                showKeyboardForWeightInput()
            }
            val weight_input2 = findCachedView(R.id.weight_input) as AppCompatEditText
            UIExtensionsUtils.setOnClick(weight_input2) {
                listener?.onSetValueClicked(setIndex)
            }
            (findCachedView(R.id.weight_input) as AppCompatEditText).highlightColor =
                ColorConverter.applyAlpha(accentColor.getColor(), 20)
            (findCachedView(R.id.weight_input) as AppCompatEditText).setOnFocusChangeListener { _, hasFocus ->
                onWeightInputFocusChanged(hasFocus)
            }
            val weight_input3 = findCachedView(R.id.weight_input) as AppCompatEditText
            // Reports each edit that parses as a float, in the unit of the bound set; text such as
            // "" or "." throws NumberFormatException and is dropped without a callback.
            weightTextWatcher = weight_input3.doAfterTextChanged { editable ->
                if (editable != null) {
                    try {
                        val value = editable.toString().toFloat()
                        listener?.onWeightChanged(setIndex, Weight(value, set.weight.unit))
                    } catch (e: NumberFormatException) {
                    }
                }
            }
            val weight_input4 = findCachedView(R.id.weight_input) as AppCompatEditText
            // On the keyboard's next action from the weight field, the listener decides where
            // focus goes.
            UIExtensionsUtils.setOnKeyboardNext(weight_input4) {
                listener?.onNextRequested(setIndex)
            }
        } else {
            UIExtensionsUtils.inflate(this, R.layout.widget_activity_editor_strength_set, true)
            initSetValueInput()
        }
        val rest_value_input_background = findCachedView(R.id.rest_value_input_background) as ImageView
        UIExtensionsUtils.setOnClick(rest_value_input_background) {
            listener?.onRestValueClicked(setIndex)
        }
        (findCachedView(R.id.close_icon) as ImageView).setOnClickListener {
            listener?.onCloseClicked(setIndex)
        }
        // Runs last so all watchers are attached; the setText calls in bindSet therefore notify
        // the listener with the bound values.
        bindSet(setIndex)
    }

    fun initSetValueInput() {
        val set_value_input = findCachedView(R.id.set_value_input) as AppCompatEditText
        UIExtensionsUtils.initInput(set_value_input)
        val set_value_input_background = findCachedView(R.id.set_value_input_background) as ImageView
        UIExtensionsUtils.setOnClick(set_value_input_background) {
            listener?.onSetValueClicked(setIndex)
            showKeyboardForSetValueInput()
        }
        val set_value_input2 = findCachedView(R.id.set_value_input) as AppCompatEditText
        UIExtensionsUtils.setOnClick(set_value_input2) {
            listener?.onSetValueClicked(setIndex)
        }
        (findCachedView(R.id.set_value_input) as AppCompatEditText).highlightColor =
            ColorConverter.applyAlpha(accentColor.getColor(), 20)
        (findCachedView(R.id.set_value_input) as AppCompatEditText).setOnFocusChangeListener { _, hasFocus ->
            onSetValueInputFocusChanged(hasFocus)
        }
        val set_value_input3 = findCachedView(R.id.set_value_input) as AppCompatEditText
        // Example for a REPS set: typing 750 replaces the text with "500" and reports 500; typing
        // 0 becomes "1" and reports 1. Empty text throws on toInt and reports nothing.
        setValueTextWatcher = set_value_input3.doAfterTextChanged { editable ->
            if (editable != null) {
                try {
                    var value = editable.toString().toInt()
                    val min = getSetMinValue()
                    val max = getSetMaxValue()
                    // Clamp the typed value without re-triggering this watcher
                    if (value > max) {
                        val input = findCachedView(R.id.set_value_input) as AppCompatEditText
                        replaceTextSilently(input, max.toString(), setValueTextWatcher)
                        value = max
                    } else if (value < min) {
                        val input = findCachedView(R.id.set_value_input) as AppCompatEditText
                        replaceTextSilently(input, min.toString(), setValueTextWatcher)
                        value = min
                    }
                    listener?.onValueChanged(setIndex, value)
                } catch (e: NumberFormatException) {
                }
            }
        }
        val set_value_input4 = findCachedView(R.id.set_value_input) as AppCompatEditText
        // With a weight field, next moves to it inside this row; otherwise the listener is asked
        // to move on.
        UIExtensionsUtils.setOnKeyboardNext(set_value_input4) {
            if (showWeight) {
                showKeyboardForWeightInput()
            } else {
                listener?.onNextRequested(setIndex)
            }
        }
    }

    /**
     * Focus tints the field with the accent colour and notifies the listener; losing focus clears
     * the tint to transparent.
     */
    fun onSetValueInputFocusChanged(hasFocus: Boolean) {
        if (hasFocus) {
            val set_value_input = findCachedView(R.id.set_value_input) as AppCompatEditText
            ViewCompat.setBackgroundTintList(set_value_input, ColorStateList.valueOf(accentColor.getColor()))
            listener?.onSetValueFocused(setIndex)
        } else {
            val set_value_input = findCachedView(R.id.set_value_input) as AppCompatEditText
            ViewCompat.setBackgroundTintList(
                set_value_input,
                ColorStateList.valueOf(ContextCompat.getColor(set_value_input.context, R.color.transparent))
            )
            val text = (findCachedView(R.id.set_value_input) as AppCompatEditText).text
            // A field left empty is refilled with the minimum, "1", while the watcher is detached,
            // so no onValueChanged fires for this refill.
            if (text.isNullOrEmpty()) {
                val input = findCachedView(R.id.set_value_input) as AppCompatEditText
                replaceTextSilently(input, getSetMinValue().toString(), setValueTextWatcher)
            }
        }
    }

    /**
     * Same tinting as the amount field, but a focus change here never notifies the listener.
     */
    private fun onWeightInputFocusChanged(hasFocus: Boolean) {
        val weight_input = findCachedView(R.id.weight_input) as AppCompatEditText
        val tint = if (hasFocus) {
            accentColor.getColor()
        } else {
            ContextCompat.getColor(weight_input.context, R.color.transparent)
        }
        ViewCompat.setBackgroundTintList(weight_input, ColorStateList.valueOf(tint))
    }

    /**
     * Runs on the lifecycle's coroutine scope, so a pending request is dropped once that lifecycle
     * is destroyed; after the delay it focuses the field, selects all text so the next key press
     * replaces it, then shows the keyboard.
     */
    fun showKeyboardForSetValueInput() {
        lifecycle.coroutineScope.launch {
            delay(focusDelayMillis)
            (findCachedView(R.id.set_value_input) as AppCompatEditText?)?.requestFocus()
            (findCachedView(R.id.set_value_input) as AppCompatEditText?)?.selectAll()
            val set_value_input = findCachedView(R.id.set_value_input) as AppCompatEditText
            softKeyboardController.showKeyboard(set_value_input)
        }
    }

    private fun showKeyboardForWeightInput() {
        lifecycle.coroutineScope.launch {
            delay(focusDelayMillis)
            (findCachedView(R.id.weight_input) as AppCompatEditText?)?.requestFocus()
            (findCachedView(R.id.weight_input) as AppCompatEditText?)?.selectAll()
            val weight_input = findCachedView(R.id.weight_input) as AppCompatEditText
            softKeyboardController.showKeyboard(weight_input)
        }
    }

    /**
     * Can be called again to show another set in the same row.
     */
    fun bindSet(index: Int) {
        setIndex = index
        // Throws if index is outside sets; callers must pass a valid index.
        val strengthSet = sets[index]
        // set is assigned before any setText below, because those calls run the watchers, which
        // read set.
        set = strengthSet
        (findCachedView(R.id.set_number) as TextView).text = (setIndex + 1).toString()
        (findCachedView(R.id.set_value_input) as AppCompatEditText).setText(strengthSet.amount.toString())
        // Reselecting keeps a focused field ready to be overwritten after its text changes.
        if ((findCachedView(R.id.set_value_input) as AppCompatEditText).hasFocus()) {
            (findCachedView(R.id.set_value_input) as AppCompatEditText).selectAll()
        }
        if (showWeight) {
            (findCachedView(R.id.weight_input) as AppCompatEditText).setText(strengthSet.weight.toDisplayString())
            if ((findCachedView(R.id.weight_input) as AppCompatEditText).hasFocus()) {
                (findCachedView(R.id.weight_input) as AppCompatEditText).selectAll()
            }
            (findCachedView(R.id.weight_unit) as TextView).text =
                resources.getString(strengthSet.weight.unit.nameResId)
        }
        // Hiding the close icon when the list has one set keeps the user from removing the only
        // set.
        if (sets.size == 1) {
            val closeIcon = findCachedView(R.id.close_icon) as ImageView
            UIExtensionsUtils.hide(closeIcon)
        } else {
            val closeIcon = findCachedView(R.id.close_icon) as ImageView
            UIExtensionsUtils.show(closeIcon)
        }
        (findCachedView(R.id.rest_value) as TextView).text =
            resources.getString(R.string.rest_as_unit, strengthSet.position)
    }

    /**
     * Returns null when the id is not in the inflated layout, for example weight_input when
     * showWeight is false; misses are not cached, so each such call searches again.
     */
    fun findCachedView(id: Int): View? {
        var cachedView = viewCache[id]
        if (cachedView == null) {
            cachedView = findViewById<View>(id)
            if (cachedView != null) {
                viewCache[id] = cachedView
            } else {
                cachedView = null
            }
        }
        return cachedView
    }

    /**
     * REPS sets accept at most 500; every other type accepts at most 900.
     */
    private fun getSetMaxValue(): Int {
        return if (set.type == SetType.REPS) 500 else 900
    }

    /**
     * The minimum is 1 for every type.
     */
    private fun getSetMinValue(): Int {
        val type = set.type
        val companion = SetType.Companion
        return 1
    }

    companion object {
        /**
         * Replaces the whole text in place while the watcher is removed and then re-adds it, so
         * the clamping watcher does not run again on its own change; with a null watcher the text
         * is replaced directly.
         */
        fun replaceTextSilently(editText: AppCompatEditText, text: String, watcher: TextWatcher?) {
            val editable = editText.editableText
            if (watcher != null) {
                editText.removeTextChangedListener(watcher)
                editable.replace(0, editable.length, text)
                editText.addTextChangedListener(watcher)
            } else {
                editable.replace(0, editable.length, text)
            }
        }
    }
}
