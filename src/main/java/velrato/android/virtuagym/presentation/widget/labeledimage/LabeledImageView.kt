/*
 * A horizontal row built in code, an ImageView followed by a TextView centred vertically; setValue
 * fills the text from a string resource or from a plain string.
 */
package velrato.android.virtuagym.presentation.widget.labeledimage

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * An image with a value label beside it (a workout's calories, duration or level).
 */
class LabeledImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Public so that callers set the image themselves; this class handles only the text.
     */
    val imageView = ImageView(context)
    val valueView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        addView(imageView)
        addView(valueView)
    }

    fun setValue(textResId: Int) {
        valueView.setText(textResId)
    }

    fun setValue(text: String) {
        valueView.text = text
    }
}
