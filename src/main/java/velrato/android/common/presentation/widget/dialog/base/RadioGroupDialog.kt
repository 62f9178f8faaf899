/*
 * A single-choice list dialog: setupContent adds one accent-tinted radio button per entry of
 * options, and a tap sends the button's index to listener, then cancels the dialog. options must
 * be set before onCreate, because the buttons are built from it only once. The inherited Cancel
 * button cancels the dialog through the default cancelListener set in init.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.content.Context
import android.content.res.ColorStateList
import android.util.TypedValue
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.widget.CompoundButtonCompat
import velrato.android.common.extensions.convertDpToPixels
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

abstract class RadioGroupDialog(context: Context) : CancelDialog(context), View.OnClickListener {
    var listener: Listener? = null

    /**
     * Changing it after onCreate does not rebuild the buttons, but checkItem still checks its
     * bounds against the current list.
     */
    open var options: List<String> = ArrayList()

    init {
        cancelListener = object : CancelDialog.Listener {
            override fun onCancelClicked(dialog: SingleButtonDialog) {
                dialog.cancel()
            }
        }
    }

    final override fun getContentLayoutResId(): Int = R.layout.radio_group

    override fun setupContent() {
        val radioGroup = findViewById<RadioGroup>(R.id.radio_group)
        // Runs before the loop because each BrandAwareRadioButton reads accentColor in its init
        // block.
        CommonInjector.getViewComponent(radioGroup).injectRadioGroupDialog(this)
        for ((index, option) in options.withIndex()) {
            val dummyRadioButton = BrandAwareRadioButton(context, option)
            dummyRadioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, dummyRadioButton.context.resources.getDimensionPixelSize(R.dimen.text_body_1).toFloat())
            // Replaces all four paddings from the init block: 16 dp on the left and zero on the
            // other sides.
            dummyRadioButton.setPadding(dummyRadioButton.context.convertDpToPixels(16f), 0, 0, 0)
            // Inserted at its index, so option i is child i; onClick and checkItem depend on this
            // mapping.
            findViewById<RadioGroup>(R.id.radio_group).addView(dummyRadioButton, index)

            val layoutParams = dummyRadioButton.layoutParams as RadioGroup.LayoutParams
            layoutParams.width = RadioGroup.LayoutParams.MATCH_PARENT
            dummyRadioButton.layoutParams = layoutParams
        }

        // Sets the click listener on every RadioButton child, including any the layout itself
        // holds.
        val childCount = findViewById<RadioGroup>(R.id.radio_group).childCount
        for (i in 0 until childCount) {
            val view = findViewById<RadioGroup>(R.id.radio_group).getChildAt(i)
            if (view is RadioButton) {
                view.setOnClickListener(this)
            }
        }
    }

    /**
     * Ignores indexes out of range; with 3 options, checkItem(3) or checkItem(-1) does nothing.
     * Call it only after setupContent has created the buttons.
     */
    fun checkItem(index: Int) {
        if (options.isNotEmpty() && index >= 0 && index < options.size) {
            val brandAwareRadioButton = findViewById<RadioGroup>(R.id.radio_group).getChildAt(index) as BrandAwareRadioButton
            brandAwareRadioButton.isChecked = true
        }
    }

    /**
     * Tapping the third option reports index 2. The !! throws NullPointerException if listener was
     * never set.
     */
    final override fun onClick(v: View) {
        val index = findViewById<RadioGroup>(R.id.radio_group).indexOfChild(v)
        listener!!.onItemSelected(index)
        cancel()
    }

    /**
     * Inner so that its init block can read the dialog's injected accentColor.
     */
    inner class BrandAwareRadioButton(context: Context?, s: String?) : AppCompatRadioButton(context) {
        init {
            layoutParams = RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT)
            val paddingTopBottom = resources.getDimensionPixelSize(R.dimen.content_spacing)
            setPadding(0, paddingTopBottom, 0, paddingTopBottom)
            setTextColor(resources.getColor(R.color.fg_text_primary))
            CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(accentColor.getColor()))

            text = s
        }
    }

    interface Listener {
        fun onItemSelected(index: Int)
    }
}
