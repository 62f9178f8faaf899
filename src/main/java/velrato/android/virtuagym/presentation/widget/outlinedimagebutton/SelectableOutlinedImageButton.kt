/*
 * Builds an outlined button with an optional icon and label, configured from XML attributes, that
 * shows a checked or unchecked state by recoloring itself. The constructor reads the attributes,
 * inflates the layout, fills the child views and then paints the unchecked secondary color.
 * setChecked and clicks both end in setColor, which gives the holder's stroke, the icon tint and
 * the text color one shared color. Clicks do nothing until setOnCheckedChangeListener attaches a
 * handler to the holder. Child views are looked up through findCachedView, which remembers each
 * view it finds by id.
 */
package velrato.android.virtuagym.presentation.widget.outlinedimagebutton

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import velrato.android.common.extensions.getStyleable
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.LinkedHashMap
import java.util.Locale

class SelectableOutlinedImageButton : ConstraintLayout {
    /**
     * Maps a view id to the child found for it; only successful lookups are stored, so an id that
     * is not found is searched again on every call.
     */
    private val viewCache = LinkedHashMap<Int?, View?>()

    private var text: String? = null
    private var maxLines: Int = 0
    private var icon: Drawable? = null
    private var textSize: Float = 0f
    /**
     * Color used whenever the button is checked; the constructor replaces it with the attribute at
     * index 0 and setActiveColor replaces it later.
     */
    private var activeColor: Int = R.color.accent
    private var checkable: Boolean = false
    private var checked = false
    private var allCaps: Boolean = false

    private var checkChangedListener: OnCheckChangedListener? = null

    constructor(context: Context, attr: AttributeSet) : super(context, attr) {
        // attribute indices within the styleable
        attr.getStyleable(context, velrato.virtuagym.client.android.R.styleable.SelectableOutlinedImageButton) {
            text = getString(6)
            maxLines = getInt(5, 0)
            icon = getDrawable(4)
            activeColor = getInt(
                0,
                resources.getColor(R.color.accent)
            )
            checkable = getBoolean(2, false)
            textSize = getDimension(3, 0f)
            allCaps = getBoolean(1, false)
        }
        // The layout must be inflated after the attributes are read and before any findCachedView
        // call, because the child views only exist once they are added to this layout.
        View.inflate(context, R.layout.widget_selectable_outlined_image_button, this)

        // The icon view is only filled and made visible when an icon attribute is given; the tint
        // set here is overwritten by the setColor call at the end of the constructor.
        if (icon != null) {
            findCachedView<ImageView>(androidx.media.R.id.icon)!!.setImageDrawable(icon)
            findCachedView<ImageView>(androidx.media.R.id.icon)!!.isVisible = true

            findCachedView<ImageView>(androidx.media.R.id.icon)!!
                .setColorFilter(resources.getColor(R.color.fg_text_secondary))
        }

        if (text != null) {
            findCachedView<TextView>(R.id.text_view)!!.text =
                if (allCaps) {
                    text!!.uppercase(Locale.getDefault())
                } else {
                    text
                }
        }
        // Zero or negative maxLines and textSize keep the layout's own values; textSize is applied
        // in pixels because getDimension returns pixels.
        if (maxLines > 0) {
            findCachedView<TextView>(R.id.text_view)!!.maxLines = maxLines
        }

        if (textSize > 0) {
            findCachedView<TextView>(R.id.text_view)!!.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        }
        setColor(resources.getColor(R.color.fg_text_secondary))
    }

    /**
     * Checking is always applied, but unchecking only happens for checkable buttons, so a
     * non-checkable button stays checked and keeps its active color.
     */
    private fun setButtonState(boolean: Boolean) {
        if (boolean) {
            checked = boolean
            setColor(activeColor)
        } else {
            if (checkable) {
                checked = boolean
                setColor(resources.getColor(R.color.fg_text_secondary))
            }
        }
    }

    /**
     * Toggles the button that is passed in, which need not be this one, and then reports its
     * resulting state; for a checked, non-checkable button the listener receives true again.
     */
    fun handleClick(button: SelectableOutlinedImageButton, listener: OnCheckChangedListener) {
        button.setButtonState(!button.checked)
        listener.onCheckChanged(button.checked)
    }

    private fun setColor(color: Int) {
        val buttonHolder: ConstraintLayout? = findCachedView(R.id.button_holder)
        // The holder's own copy of its GradientDrawable background (a new one when it has none) takes the stroke.
        val mDrawable = buttonHolder?.background?.mutate() as? GradientDrawable ?: GradientDrawable().also { buttonHolder?.background = it }
        // The stroke width resource is truncated to whole pixels, for example 1.5 px becomes 1.
        mDrawable.setStroke(resources.getDimension(R.dimen.outlined_button_stroke_width).toInt(), color)

        val iconView: ImageView? = findCachedView(androidx.media.R.id.icon)
        // Runs even when no icon attribute was given, so the layout must contain both the icon
        // view and the text_view.
        iconView!!.setColorFilter(color)
        val textViewView: TextView? = findCachedView(R.id.text_view)
        textViewView!!.setTextColor(color)
    }

    val isChecked: Boolean
        get() = checked

    /**
     * Unlike a click, this unchecks even non-checkable buttons and never notifies the listener.
     */
    fun setChecked(boolean: Boolean) {
        checked = boolean
        if (boolean) {
            setColor(activeColor)
        } else {
            setColor(resources.getColor(R.color.fg_text_secondary))
        }
    }

    /**
     * Each call replaces the holder's click listener, so only the last listener receives changes.
     */
    fun setOnCheckedChangeListener(listener: OnCheckChangedListener) {
        this.checkChangedListener = listener
        val buttonHolder: ConstraintLayout? = findCachedView(R.id.button_holder)
        buttonHolder!!.setOnClickListener {
            handleClick(
                this,
                listener
            )
        }
    }

    /**
     * Applies the same allCaps rule as the constructor, using the default locale.
     */
    fun setText(text: String) {
        findCachedView<TextView>(R.id.text_view)!!.text = when {
            allCaps -> text.uppercase(Locale.getDefault())
            else -> text
        }
    }

    /**
     * The cast is unchecked, so a T that does not match the real view type fails with
     * ClassCastException where the result is used.
     */
    fun <T : View> findCachedView(@IdRes viewId: Int): T? {
        var cachedView = viewCache[viewId]
        if (cachedView == null) {
            cachedView = findViewById<T?>(viewId)
            if (cachedView != null) {
                viewCache[viewId] = cachedView
            }
        }
        @Suppress("UNCHECKED_CAST")
        return cachedView as T?
    }

    /**
     * Affects only later state changes; the current color stays until setColor runs again.
     */
    fun setActiveColor(color: Int) {
        this.activeColor = color
    }

    interface OnCheckChangedListener {
        fun onCheckChanged(checked: Boolean)
    }

}
