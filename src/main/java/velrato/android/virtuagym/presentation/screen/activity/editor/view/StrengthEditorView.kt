/*
 * Inflates its own layout into itself, gets its fields injected, then passes user actions to one
 * optional listener. These actions are add-set taps, set type picks by spinner position, and focus
 * entering or leaving the sets. setsContainer and addSetButton run findViewById on every read, and
 * setInitialSliderType selects the spinner entry by SetType ordinal.
 */
package velrato.android.virtuagym.presentation.screen.activity.editor.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.keyboard.SoftKeyboardController
import velrato.android.ui.activity.presentation.screen.activity.editor.view.ActivityEditorStrengthView
import velrato.android.ui.activity.presentation.screen.activity.editor_strength.view.AdjustResizeKeyboardScrollViewHelper
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The sets of a strength activity: a row per set, the set type (repetitions or seconds) and the
 * button that adds a set. Set type order in the selector follows SetType.
 */
class StrengthEditorView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    @Inject lateinit var keyboardController: SoftKeyboardController
    @Inject lateinit var keyboardScrollViewHelper: AdjustResizeKeyboardScrollViewHelper
    @Inject lateinit var accentColor: AccentColor

    interface Listener {
        fun onAddSetClicked()
        fun onSetTypeSelected(position: Int)
        fun onFocusGained()
        fun onFocusLost()
    }

    /**
     * Null drops every event. A Spinner also reports its initial selection once laid out, so the
     * listener can receive position 0 without a user tap.
     */
    var listener: Listener? = null

    val setsContainer: ActivityEditorStrengthView
        get() = findViewById(R.id.sets_container)

    val addSetButton: View
        get() = findViewById(R.id.add_set_button)

    init {
        // Inflation comes first because the lookups below need the inflated children.
        View.inflate(context, R.layout.widget_strength_editor, this)
        Injector.viewComponent(this).injectStrengthEditorView(this)

        addSetButton.setOnClickListener { listener?.onAddSetClicked() }
        findViewById<Spinner>(R.id.set_type_selector).apply {
            // Position 0 is the reps label and position 1 is the seconds label; these are the
            // positions passed on to onSetTypeSelected.
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf(
                context.getString(R.string.reps_as_text_short),
                context.getString(R.string.seconds)
            ))
            onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    listener?.onSetTypeSelected(position)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }
        }
        // The keyboard is open while a field of the sets has the focus.
        viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus != null && isAncestorOf(newFocus)) listener?.onFocusGained() else listener?.onFocusLost()
        }
    }

    /**
     * Walks up from the view's parent, so focus on the sets container itself gives false. For
     * example, a field inside a row inside the container gives true after two steps.
     */
    private fun isAncestorOf(view: View): Boolean {
        var parent = view.parent
        while (parent != null) {
            if (parent === setsContainer) return true
            parent = parent.parent
        }
        return false
    }

    fun setInitialSliderType(isTime: Boolean) {
        // A changed selection is reported to the listener through onItemSelected, like a user
        // pick.
        findViewById<Spinner>(R.id.set_type_selector).setSelection(if (isTime) SetType.SECONDS.ordinal else SetType.REPS.ordinal)
    }

    fun setAmountLabel(isTime: Boolean) {
        findViewById<TextView>(R.id.set_amount_label).setText(if (isTime) R.string.seconds else R.string.reps_as_text_short)
    }
}
