/*
 * Static forwarders that let Java reach the view, context and resource extensions by name. Several
 * names share one target, so a change to hide, show, getUsePrimaryColor or the bar height
 * extensions reaches every alias at once. The methods with their own bodies set a property or read
 * a theme or dimension value directly.
 */
package velrato.android.common.extensions

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * The view extensions of UIExtensionsUtils.kt, for the callers that call them as
 * UIExtensionsUtils.x(view, ...).
 */
object UIExtensionsUtils {

    @JvmStatic
    fun hide(view: View) = view.hide()

    @JvmStatic
    fun show(view: View) = view.show()

    /**
     * Same target as hide, so both leave the view in the same state.
     */
    @JvmStatic
    fun gone(view: View) = view.hide()

    @JvmStatic
    fun visible(view: View) = view.show()

    /**
     * visible and makeVisible both call show, as show itself does.
     */
    @JvmStatic
    fun makeVisible(view: View) = view.show()

    @JvmStatic
    fun animateIn(view: View) = view.animateIn()

    // Setting the same state fires no listener but recolours the switch with the brand colour.
    @JvmStatic
    fun applyStyle(view: velrato.android.common.presentation.widget.switchcompat.BrandAwareSwitch) = view.setChecked(view.isChecked)

    @JvmStatic
    fun setText(view: android.widget.TextView, text: CharSequence?) {
        // A null text is passed on, and TextView shows it as empty.
        view.text = text
    }

    @JvmStatic
    fun dpToPx(dp: Int, context: android.content.Context): Int = dp.dpToPx(context)

    @JvmStatic
    fun getStatusBarHeight(resources: android.content.res.Resources): Int = resources.getStatusBarHeight()

    @JvmStatic
    fun getNavigationBarHeight(context: android.content.Context): Int = context.getNavigationBarHeight()

    @JvmStatic
    fun inflate(parent: ViewGroup, @LayoutRes layoutId: Int, attachToRoot: Boolean): View = parent.inflate(layoutId, attachToRoot)

    @JvmStatic
    fun shouldUsePrimaryColor(context: android.content.Context, attrs: android.util.AttributeSet?): Boolean = context.getUsePrimaryColor(attrs)

    /**
     * Alias of shouldUsePrimaryColor; attrs may be null and is passed on unchanged.
     */
    @JvmStatic
    fun usesPrimaryColor(context: android.content.Context, attrs: android.util.AttributeSet?): Boolean = context.getUsePrimaryColor(attrs)

    /**
     * Uses the debounced click setter with its default interval instead of setOnClickListener.
     */
    @JvmStatic
    fun setOnClick(view: View, listener: (View) -> Unit) = view.setOnClickListenerWithDefaultDebounce(listener)

    /**
     * The bottom inset is taken as the navigation bar height, and getTopInset takes the status bar
     * height.
     */
    @JvmStatic
    fun getBottomInset(context: android.content.Context): Int = context.getNavigationBarHeight()

    @JvmStatic
    fun getTopInset(resources: android.content.res.Resources): Int = resources.getStatusBarHeight()

    @JvmStatic
    fun showFragment(fragment: com.google.android.material.bottomsheet.BottomSheetDialogFragment, view: View) = fragment.showBottomSheetFragment(view)

    @JvmStatic
    fun applyText(view: android.widget.TextView, text: CharSequence?) {
        // Same as setText, null included.
        view.text = text
    }

    /**
     * The AttributeSet is the extension's receiver, so a null one is handed on for the extension
     * to deal with.
     */
    @JvmStatic
    fun getStyleable(attrs: android.util.AttributeSet?, context: android.content.Context, attributeIds: IntArray, block: android.content.res.TypedArray.() -> Unit) =
        attrs.getStyleable(context, attributeIds, block)

    @JvmStatic
    fun applyColor(drawable: android.graphics.drawable.Drawable, @androidx.annotation.ColorInt color: Int) = drawable.tintDrawable(color)

    @JvmStatic
    fun styleToolbar(toolbar: androidx.appcompat.widget.Toolbar) = toolbar.applyToolbarStyle()

    @JvmStatic
    fun applyListStyle(list: androidx.recyclerview.widget.RecyclerView) = list.setupAsList()

    @JvmStatic
    fun enable(view: View) = view.enable()

    @JvmStatic
    fun disable(view: View) = view.disable()

    @JvmStatic
    fun initInput(input: android.widget.EditText) = input.disableTextSelection()

    @JvmStatic
    fun setOnKeyboardNext(input: androidx.appcompat.widget.AppCompatEditText, callback: () -> Unit) = input.doOnKeyboardNext(callback)

    /**
     * Forwards to a top-level function, not an extension, with the arguments in the same order.
     */
    @JvmStatic
    fun setElevationOnScroll(context: android.content.Context, view: View, scrollHeight: Int) =
        setElevationForScrollHeight(context, view, scrollHeight)

    /** Shows at most [lines] lines; 0 lifts the limit. */
    @JvmStatic
    fun setMaxLines(view: android.widget.TextView, lines: Int) {
        // Example: 3 caps the view at three lines, while 0 or any negative count sets
        // Int.MAX_VALUE, so there is no limit.
        view.maxLines = if (lines > 0) lines else Int.MAX_VALUE
    }

    /** A borderless round ripple, as on the toolbar's icon buttons. */
    @JvmStatic
    fun styleAsIconButton(view: View) {
        val typedValue = android.util.TypedValue()
        // Resolving references yields the drawable's resource id rather than a theme reference,
        // which setBackgroundResource needs.
        view.context.theme.resolveAttribute(androidx.appcompat.R.attr.selectableItemBackgroundBorderless, typedValue, true)
        view.setBackgroundResource(typedValue.resourceId)
        // Pressed state, and so the ripple, only shows on a clickable view, even before a listener
        // is set.
        view.isClickable = true
    }

    /** The height of the default action bar. */
    @JvmStatic
    fun getActionBarHeight(resources: android.content.res.Resources): Int =
        resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
}
