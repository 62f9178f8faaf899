/*
 * Base for dialogs with exactly one button. Subclasses supply the button's label resource and its
 * click handling, while the layout is fixed here. On creation, the button gets its click handler,
 * then its text, then a text colour taken from accentColor.
 */
package velrato.android.common.presentation.widget.dialog.base

import android.content.Context
import android.os.Bundle
import com.google.android.material.button.MaterialButton
import velrato.android.virtuagym.pro.jongpersonaltraining.R

abstract class SingleButtonDialog(context: Context) : BrandAwareBaseDialog(
    context) {

    abstract fun getButtonText(): Int
    abstract fun onButtonClicked(dialog: SingleButtonDialog)

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<MaterialButton>(R.id.button)!!.setOnClickListener { onButtonClicked(this) }
        findViewById<MaterialButton>(R.id.button)!!.setText(getButtonText())
        updateButtonColor()
    }

    /**
     * This is final so the layout always contains R.id.button. The !! lookups in this class throw
     * if that view is missing.
     */
    final override fun getLayoutResId(): Int = R.layout.dialog_base_single_button

    open fun updateButtonColor() {
        findViewById<MaterialButton>(R.id.button)!!.setTextColor(accentColor.getColor())
    }
}
