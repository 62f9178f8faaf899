@file:JvmName("UIExtensionsUtilsKt")

package velrato.android.common.extensions

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Html
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.ActionMode
import android.view.Gravity
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.TouchDelegate
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.PluralsRes
import androidx.annotation.StyleableRes
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.button.MaterialButton

import velrato.android.common.presentation.keyboard.SimpleEditorActionListener
import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
import velrato.android.common.presentation.widget.button.RepeatListener
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.logging.Logger
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.UUID

@Suppress("DEPRECATION")
fun View.applyWindowInsets() {
    setOnApplyWindowInsetsListener { _, insets ->
        setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, insets.getBottomInset())
        // Insets are returned unconsumed, so child views still receive them.
        insets
    }
}

@Suppress("DEPRECATION")
fun View.applyStatusBarInsets() {
    setOnApplyWindowInsetsListener { _, insets ->
        setPadding(paddingLeft, insets.systemWindowInsetTop, paddingRight, paddingBottom)
        insets
    }
}

fun View.applyDisplayCutoutInsets() {
    setOnApplyWindowInsetsListener { _, insets ->
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val cutout = insets.displayCutout
            // A missing cutout gives zero side padding. Below P the listener leaves padding
            // untouched.
            setPadding(cutout?.safeInsetLeft ?: 0, paddingTop, cutout?.safeInsetRight ?: 0, paddingBottom)
        }
        insets
    }
}

@Suppress("DEPRECATION")
fun FrameLayout.applyInsetsToLayout() {
    setOnApplyWindowInsetsListener { _, insets ->
        setPadding(
            insets.systemWindowInsetLeft,
            insets.systemWindowInsetTop,
            insets.systemWindowInsetRight,
            insets.getBottomInset()
        )
        insets
    }
}

fun View.applyNavigationBarInsets() {
    setOnApplyWindowInsetsListener { _, insets ->
        setPadding(paddingLeft, paddingTop, paddingRight, insets.getBottomInset())
        insets
    }
}

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.gone() = hide()

fun View.makeVisible() = show()

fun View.makeGone() = hide()

fun Context.shouldUsePrimaryColor(attrs: AttributeSet?): Boolean = getUsePrimaryColor(attrs)

fun View.applyNavigationBarPadding() = applyNavigationBarInsets()

/** Keeps the view's top margin at the height of the status bar. */
@Suppress("DEPRECATION")
fun View.applyStatusBarMargin() {
    setOnApplyWindowInsetsListener { _, insets ->
        (layoutParams as? android.view.ViewGroup.MarginLayoutParams)?.let {
            it.topMargin = insets.systemWindowInsetTop
            layoutParams = it
        }
        insets
    }
}

/** Lets the whole parent forward its touches to this view (a larger touch area). */
fun View.increaseTouchArea() = expandTouchAreaToParent()

/** Fades the view in from transparent. */
fun View.animateIn() {
    alpha = 0f
    show()
    animate().alpha(1f).setDuration(300L).start()
}

fun View.visible() = show()

fun View.invisible() = setInvisible()

fun View.setOnClick(listener: (View) -> Unit) = setOnClickListenerWithDefaultDebounce(listener)

/** Sets the click action of the view; clicks are handled on the UI thread, at most one per half second. */
fun View.onUiThread(listener: (View) -> Unit) = setOnClickListenerWithDefaultDebounce(listener)

/** Observes the data for the owner, in place of any observers the owner had on it. */
fun <T> androidx.lifecycle.LiveData<T>.reObserve(owner: LifecycleOwner, observer: (T) -> Unit) {
    removeObservers(owner)
    observe(owner, androidx.lifecycle.Observer { observer(it) })
}

fun Toolbar.applyStatusBarPadding() {
    // Padding is set in place, not added, so calling this again does not stack the offset.
    val topBarPadding = resources.getStatusBarHeight()
    setPadding(0, topBarPadding, 0, 0)
}

fun BottomSheetDialog.attachButtonToBottomSheet(button: BrandAwareRaisedButton) {
    // Extract the container view
    val container: FrameLayout = findViewById(R.id.container)!!

    // Detach the button from its current parent
    val buttonParent = button.parent as ViewGroup
    // The button must be detached first, because addView throws when the view still has a parent.
    buttonParent.removeView(button)

    // Add the button to the container
    val layoutParams = FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.WRAP_CONTENT,
        FrameLayout.LayoutParams.WRAP_CONTENT
    )
    val bottomMargin = button.resources.getDimensionPixelSize(R.dimen.keyline1)
    // Adds the navigation bar height so the button sits above the bar instead of behind it.
    layoutParams.bottomMargin = bottomMargin + button.context.getNavigationBarHeight()
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
    // Index childCount appends the button last, so it draws above the sheet content.
    container.addView(button, container.childCount, layoutParams)

    // Dismiss the dialog once it settles towards the hidden state
    val bottomSheet = findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
    val behavior = BottomSheetBehavior.from(bottomSheet)
    // Uses the private callback below, which dismisses the dialog rather than just hiding the
    // sheet.
    val callback = this.dismissOnSettlingToHiddenState()
    behavior.addBottomSheetCallback(callback)
}

val View.screenY: Int
    get() {
        val location = intArrayOf(0, 0)
        getLocationOnScreen(location)
        // Index 1 holds the y coordinate in screen space.
        return location[1]
    }

fun ViewGroup.inflate(@LayoutRes layoutId: Int, attachToRoot: Boolean): View {
    return LayoutInflater.from(context).inflate(layoutId, this, attachToRoot)
}

// Lets the whole area of the parent forward its touches to this view
fun View.expandTouchAreaToParent() {
    val parentView = parent as View
    // Posted so the parent has been laid out and its drawing rect has a real size. A parent holds
    // one TouchDelegate, so this replaces any earlier one.
    parentView.post {
        val touchArea = Rect()
        parentView.getDrawingRect(touchArea)
        parentView.touchDelegate = TouchDelegate(touchArea, this)
    }
}

fun RecyclerView.linkScrollHeightToViewElevation(view: ViewGroup) {
    var scrollHeight = 0
    addOnScrollListener(object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // The listener keeps a running total of dy because it has no absolute scroll offset.
            // Each call to this function keeps its own total.
            scrollHeight += dy
            setElevationForScrollHeight(recyclerView.context, view, scrollHeight)
        }
    })
}

fun NestedScrollView.linkScrollHeightToViewElevation(view: ViewGroup) {
    setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
        setElevationForScrollHeight(context, view, scrollY)
    })
}

/**
 * Raises the elevation of [view] in proportion to the scroll height, up to the toolbar elevation
 * once the scroll height reaches the first keyline.
 */
fun setElevationForScrollHeight(context: Context, view: View, scrollHeight: Int) {
    val maxElevation = context.resources.getDimension(R.dimen.toolbar_elevation)
    val elevationThreshold = context.resources.getDimension(R.dimen.keyline1)
    val scroll = scrollHeight.toFloat()
    // Elevation grows linearly below the threshold. A scroll of half the keyline gives half the
    // toolbar elevation, and anything past the keyline gives the full value.
    view.elevation = if (scroll < elevationThreshold) maxElevation * (scroll / elevationThreshold) else maxElevation
}

@ColorInt
fun String?.parseHexColorOrDefault(@ColorInt defaultColor: Int): Int {
    // A lone "#" is treated like an empty value. Any other unparsable text is logged and falls
    // back to the default.
    if (isNullOrEmpty() || this == "#") return defaultColor
    return try {
        Color.parseColor(this)
    } catch (e: Exception) {
        Logger.recordMessage("Invalid color for parsing hexColor code color given: $this")
        defaultColor
    }
}

fun Drawable.tintDrawable(@ColorInt color: Int) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_IN)
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_IN)
    }
}

/**
 * Method responsible to set a brand color on a [MaterialButton].
 *
 * @param color The color value to be set. If null, the tint is cleared.
 */
fun MaterialButton.setButtonTintColor(@ColorInt color: Int?) {
    // Deferred to the view's message queue, so it runs after the current pass instead of inside
    // it. A null color clears the tint.
    post {
        backgroundTintList = color?.let { ColorStateList.valueOf(it) }
    }
}

@Suppress("DEPRECATION")
fun TextView.setHtmlText(textWithHtml: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        this.text = Html.fromHtml(textWithHtml, Html.FROM_HTML_MODE_LEGACY)
    } else {
        this.text = Html.fromHtml(textWithHtml)
    }
}

fun View.setSelectableBackground() {
    val selectableBackground = TypedValue()
    context.theme.resolveAttribute(android.R.attr.selectableItemBackgroundBorderless,
        selectableBackground, true)
    setBackgroundResource(selectableBackground.resourceId)
}

fun TextView.setTypefaceStyle(style: Int) {
    // Creating from the current typeface keeps its family and changes only the style.
    typeface = Typeface.create(typeface, style)
}

// Disables the view after a click and enables it again once the debounce time has passed
fun View.setDebouncedClickListener(debounceMillis: Int, listener: (View) -> Unit) {
    setOnClickListener {
        // Disabled before the listener runs, so taps during the listener and the debounce window
        // are ignored.
        isEnabled = false
        listener.invoke(this)
        postDelayed({ isEnabled = true }, debounceMillis.toLong())
    }
}

/**
 * On click listener with a default threshold of half a second for post-processing.
 */
fun View.setOnClickListenerWithDefaultDebounce(listener: (View) -> Unit) {
    setDebouncedClickListener(500, listener)
}

/**
 *  Converts this density-independent pixel value (independent of screen density) to pixels.
 *
 *  @return int The pixel value
 */
fun Int.dpToPxFromInt(context: Context): Int {
    val metrics = context.resources.displayMetrics
    // Adding 0.5 before truncating rounds to the nearest pixel for positive values. For example,
    // 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which becomes 26.
    return (((this.toFloat() * metrics.density)) + .5).toInt()
}

/**
 *  Converts this density-independent pixel value (independent of screen density) to pixels.
 *
 *  @return int The pixel value
 */
fun Int.dpToPx(context: Context): Int {
    val metrics = context.resources.displayMetrics
    return (((this.toFloat() * metrics.density)) + .5).toInt()
}

/**
 *  Converts this density-independent pixel value (independent of screen density) to pixels.
 *
 *  @return int The pixel value
 */
fun Float.dpToPxFromFloat(context: Context): Int {
    val metrics = context.resources.displayMetrics
    return (((this * metrics.density)) + .5).toInt()
}

fun BottomSheetDialogFragment.showBottomSheetFragment(view: View) {
    // Failures are swallowed, for example when the context is not a FragmentActivity. Each show
    // gets a fresh random tag, so tags never collide.
    runCatching {
        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        this.show((view.context as FragmentActivity).supportFragmentManager, UUID.randomUUID().toString())
    }
}

private fun BottomSheetDialog.dismissOnSettlingToHiddenState(): BottomSheetBehavior.BottomSheetCallback {
    return object : BottomSheetBehavior.BottomSheetCallback() {
        /**
         * These start values only matter until the first state change and slide, which overwrite
         * them.
         */
        private var state = BottomSheetBehavior.STATE_COLLAPSED
        private var slideOffset = 1.0f

        /**
         * A negative offset means the sheet is below its collapsed height and moving towards
         * hidden; 0 is collapsed and 1 is expanded.
         */
        override fun onSlide(view: View, offset: Float) {
            val hiding = offset < 0f
            if (state == BottomSheetBehavior.STATE_SETTLING && hiding) {
                // Settling towards the hidden state: dismiss once the offset keeps decreasing
                if (offset < slideOffset) {
                    this@dismissOnSettlingToHiddenState.dismiss()
                }
            } else {
                // Keep track of the current offset
                slideOffset = offset
            }
        }

        override fun onStateChanged(view: View, newState: Int) {
            state = newState
        }
    }
}

fun WindowInsets.getBottomInset(): Int {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // From Q, only the tappable part of the navigation area counts. Under gesture navigation
        // this can be smaller than the system window inset.
        tappableElementInsets.bottom
    } else {
        @Suppress("DEPRECATION")
        systemWindowInsetBottom
    }
}

fun Context.getNavigationBarHeight(): Int {
    // Devices with a permanent menu key are assumed to have no on-screen bar. getIdentifier
    // returns 0 when the dimen does not exist.
    return if (!ViewConfiguration.get(this).hasPermanentMenuKey()) {
        val id = this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (id > 0) {
            this.resources.getDimensionPixelSize(id)
        } else {
            0
        }
    } else {
        0
    }
}

/**
 * Get the height of the status bar in pixels.
 */
fun Resources.getStatusBarHeight(): Int {
    // get status bar height
    var result = 0
    val resourceId = this.getIdentifier("status_bar_height", "dimen", "android")
    if (resourceId > 0) {
        result = this.getDimensionPixelSize(resourceId)
    }
    return result
}

fun Resources.getPluralString(@PluralsRes pluralStringResId: Int, amount: Int): String {
    // amount is passed twice: once to pick the plural form and once as the format argument.
    return getQuantityString(pluralStringResId, amount, amount)
}

/**
 * Sets a repeating click listener on this [BrandAwareImageView].
 *
 * @param onClick The callback which is called when the click is triggered.
 */
fun BrandAwareImageView.setRepeatClickListener(onClick: (View) -> Unit) {
    setOnTouchListener(
        RepeatListener(
            500,
            120,
            { view -> onClick(view) },
            true
        )
    )
}

/**
 * Smoothly scrolls to the last item whenever [scrollToBottom] emits true and the list has items.
 */
fun RecyclerView.smoothScrollToBottomOfList(lifecycleOwner: LifecycleOwner, scrollToBottom: MutableLiveData<Boolean>, speedFactor: Float) {
    val linearSmoothScroller = ScaledSpeedSmoothScroller(context, speedFactor)
    // Reset before observing, so a leftover true does not trigger a scroll as soon as the observer
    // attaches.
    scrollToBottom.value = false
    scrollToBottom.observe(lifecycleOwner) {
        it?.let { shouldScroll ->
            if (shouldScroll) {
                adapter?.itemCount?.let { itemCount ->
                    if (itemCount > 0) {
                        // The target is the last index, and the itemCount check above keeps it
                        // from going negative.
                        linearSmoothScroller.targetPosition = itemCount - 1
                        layoutManager?.startSmoothScroll(linearSmoothScroller)
                    }
                }
            }
        }
    }
}

fun RecyclerView.smoothScrollToTopOfList(
    lifecycleOwner: LifecycleOwner,
    scrollToTop: MutableLiveData<Boolean>
) {
    val linearSmoothScroller = object : LinearSmoothScroller(context) {
        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
            return super.calculateSpeedPerPixel(displayMetrics)
        }
    }

    scrollToTop.reObserve(lifecycleOwner, { shouldScroll ->
        if (shouldScroll) {
            val itemCount = adapter?.itemCount
            if (itemCount != null && itemCount > 0) {
                linearSmoothScroller.targetPosition = 0
                layoutManager?.startSmoothScroll(linearSmoothScroller)
            }
        }
    })
}

fun MaterialButton.requestButtonLayout() {
    post {
        requestLayout()
    }
}

/**
 * Extension method to control the visibility of the keyboard.
 *
 * Forces the keyboard to be dismissed.
 */
fun ViewGroup.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun AttributeSet?.getStyleable(
    context: Context, @StyleableRes attributeIds: IntArray, block: TypedArray.() -> Unit) {

    // With null attrs, block never runs and callers keep their defaults.
    if (this == null) return

    val typedArray = context.theme.obtainStyledAttributes(this, attributeIds, 0, 0)
    try {
        block(typedArray)
    } finally {
        // Recycled in finally, so the TypedArray is returned even when block throws.
        typedArray.recycle()
    }
}

fun Context.getUsePrimaryColor(attrs: AttributeSet?): Boolean {
    var usePrimaryColor = false

    attrs.getStyleable(this, velrato.android.features.common.R.styleable.secondAttributeIds) {
        // Index 0 is the first attribute in the styleable array, and it defaults to false when
        // unset.
        usePrimaryColor = getBoolean(0, false)
    }

    return usePrimaryColor
}

fun createItemDiffCallback(itemEquals: (Any, Any) -> Boolean) =
    ItemDiffCallback(
        itemEquals,
        null,
    )

class ItemDiffCallback(
    val itemsTheSame: (Any, Any) -> Boolean,
    val contentsTheSame: ((Any, Any) -> Boolean)? = null,
) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any) = itemsTheSame(oldItem, newItem)
    // Without a content comparator, items count as unchanged whenever they are the same item.
    override fun areContentsTheSame(oldItem: Any, newItem: Any) = contentsTheSame?.invoke(oldItem, newItem) ?: itemsTheSame(oldItem, newItem)
}

/**
 * Method responsible to disable text selection and long presses.
 */
fun EditText.disableTextSelection() {
    customSelectionActionModeCallback = object : ActionMode.Callback {
        // Returning false keeps the selection action mode from starting at all.
        override fun onCreateActionMode(mode: ActionMode?, menu: Menu): Boolean {
            return false
        }
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu) = false
        override fun onDestroyActionMode(mode: ActionMode?) { }
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem) = false
    }

    isLongClickable = false
    setTextIsSelectable(false)
}

fun AppCompatEditText.doOnKeyboardDone(callback: () -> Unit) {
    setOnEditorActionListener(
        DoOnKeyboardDone(
            callback,
            SimpleEditorActionListener.Action.DONE
        )
    )
}

fun AppCompatEditText.doOnKeyboardNext(callback: () -> Unit) {
    setOnEditorActionListener(
        DoOnKeyboardNext(
            callback,
            SimpleEditorActionListener.Action.NEXT
        )
    )
}

private class DoOnKeyboardDone(private val callback: () -> Unit, action: SimpleEditorActionListener.Action) :
    SimpleEditorActionListener(action) {
    override fun onActionTriggered() {
        callback.invoke()
    }
}

private class DoOnKeyboardNext(private val callback: () -> Unit, action: SimpleEditorActionListener.Action) :
    SimpleEditorActionListener(action) {
    override fun onActionTriggered() {
        callback.invoke()
    }
}

fun View.onClick(listener: (View) -> Unit) = setOnClickListenerWithDefaultDebounce(listener)

fun View.onClickListener(listener: (View) -> Unit) = setOnClickListenerWithDefaultDebounce(listener)

fun View.setVisible() = show()

fun View.makeInvisible() = setInvisible()

fun View.enable() {
    isEnabled = true
}

fun View.disable() {
    isEnabled = false
}

/** Enables the button and gives it the brand colour; null clears the tint. */
fun MaterialButton.enable(@ColorInt color: Int?) {
    isEnabled = true
    setButtonTintColor(color)
}

/** Shows the view and fades it in from transparent. */
fun View.fadeIn(duration: Long = 200L) {
    alpha = 0f
    show()
    animate().alpha(1f).setDuration(duration).withEndAction(FadeRunnable(2, this))
}

/** Fades the view out, then removes it from the layout. */
fun View.fadeOut(duration: Long = 200L) {
    animate().alpha(0f).setDuration(duration).withEndAction(FadeRunnable(0, this))
}

/** Shakes the view sideways a few times, e.g. to point at a field that needs input. */
fun View.shake() {
    animate().cancel()
    android.animation.ObjectAnimator.ofFloat(this, "translationX", 0f, 20f, -20f, 15f, -15f, 6f, -6f, 0f).setDuration(400L).start()
}

fun Int.dp(context: Context): Int = dpToPx(context)

fun Drawable.tint(@ColorInt color: Int) = tintDrawable(color)

fun Drawable.applyColorFilter(@ColorInt color: Int) = tintDrawable(color)

fun BottomSheetDialogFragment.showBottomSheet(view: View) = showBottomSheetFragment(view)

fun BottomSheetDialogFragment.showFragment(view: View) = showBottomSheetFragment(view)

fun RecyclerView.elevateOnScroll(view: ViewGroup) = linkScrollHeightToViewElevation(view)

fun Context.convertDpToPixels(dp: Float): Int = dp.dpToPxFromFloat(this)

/** Scrolls the content smoothly; children that scroll on their own hand their scroll on to it. */
fun NestedScrollView.setupScrolling() {
    isSmoothScrollingEnabled = true
    isNestedScrollingEnabled = true
}

/**
 * While a finger is down on this view, its scrolling parents may not take the touches over, so a
 * horizontal swipe here is not turned into a scroll of the page.
 */
fun View.disallowParentScroll() {
    setOnTouchListener { touchedView, event ->
        val released = event.actionMasked == android.view.MotionEvent.ACTION_UP ||
            event.actionMasked == android.view.MotionEvent.ACTION_CANCEL
        touchedView.parent?.requestDisallowInterceptTouchEvent(!released)
        false
    }
}

/** Lets the view take clicks again. */
fun View.enableClick() {
    isClickable = true
}

/** The view takes no clicks, so they reach the view behind it (e.g. the list row it sits in). */
fun View.disableClicks() {
    isClickable = false
    isFocusable = false
}

/** A list diff callback for items of one type: the same item when [itemsTheSame] says so, unchanged when equal. */
fun <T : Any> createDiffCallback(itemsTheSame: (T, T) -> Boolean): DiffUtil.ItemCallback<T> =
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = itemsTheSame(oldItem, newItem)
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    }

/** Lifts the toolbar to the toolbar elevation, so it casts its shadow over the content below. */
fun Toolbar.dropShadow() {
    elevation = resources.getDimension(R.dimen.toolbar_elevation)
}

/** Turns off the over-scroll glow and stretch at the ends of the scrollable view. */
fun View.disableOverScroll() {
    overScrollMode = View.OVER_SCROLL_NEVER
}

/** The length in pixels of this many dp, unrounded (e.g. for corner radii and text sizes). */
fun Int.toPx(context: Context): Float =
    android.util.TypedValue.applyDimension(android.util.TypedValue.COMPLEX_UNIT_DIP, toFloat(), context.resources.displayMetrics)

/** Underlines the whole text. */
fun TextView.underline() {
    paintFlags = paintFlags or android.graphics.Paint.UNDERLINE_TEXT_FLAG
}

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrHide(text: CharSequence?) {
    this.text = text
    if (text.isNullOrEmpty()) hide() else show()
}

/** Shows at most this many lines, ending the last one with an ellipsis. */
fun TextView.limitLines(lines: Int) {
    maxLines = lines
    ellipsize = android.text.TextUtils.TruncateAt.END
}

/** The scroller of [smoothScrollToBottomOfList], whose speed is [speedFactor] milliseconds per inch. */
class ScaledSpeedSmoothScroller(context: Context, private val speedFactor: Float) :
    LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // This is milliseconds per pixel, so a larger speedFactor scrolls more slowly. The
        // library default uses 25, so 50 takes twice as long.
        return speedFactor / displayMetrics.densityDpi
    }
}

/** Shows the button and lets it take clicks. */
fun View.prepareButton() {
    show()
    isEnabled = true
}

/** Keeps the toolbar below the status bar and lifts it above the content. */
fun Toolbar.applyToolbarStyle() {
    applyStatusBarPadding()
    dropShadow()
}

/** The view casts no shadow (no elevation). */
fun View.hideShadow() {
    elevation = 0f
}

/** The toolbar lies flat above the content, which scrolls below it. */
fun View.prepareForScrollingBelow() {
    bringToFront()
    hideShadow()
}

/** Measures and draws the view again. */
fun View.updateView() {
    requestLayout()
    invalidate()
}

/** Pads the list's top by the height of [topView] (once laid out), so its first items are not hidden under it. */
fun RecyclerView.applyContentPadding(topView: View) {
    clipToPadding = false
    topView.post { setPadding(paddingLeft, paddingTop + topView.height, paddingRight, paddingBottom) }
}

fun View.showVerticalScrollBarEnabled() {
    isVerticalScrollBarEnabled = true
}

/** The list is hidden while [ghost] stands in for it, until [removeGhost]. */
fun RecyclerView.makeGhostable(ghost: View) {
    ghost.bringToFront()
    setInvisible()
}

fun RecyclerView.removeGhost() = fadeIn()

/** Items fade in, out and over when the list's content changes. */
fun RecyclerView.fadeOnChange() {
    itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
}

/** [topView] keeps clear of the status bar and the list of the navigation bar. */
fun RecyclerView.fitsSystemWindowsVertically(topView: View) {
    topView.applyStatusBarInsets()
    clipToPadding = false
    applyNavigationBarInsets()
}

/** The list keeps its size when its items change (only the items are laid out again). */
fun RecyclerView.optimize() {
    setHasFixedSize(true)
}

/** The toolbar takes the elevation of the app bar it sits in; the app bar lies flat. */
fun View.stealElevationFromAppbar() {
    (parent as? View)?.let {
        elevation = it.elevation
        it.elevation = 0f
    }
}

/** The view's top in the coordinates of the root of its hierarchy. */
fun topOffset(view: View): Int {
    var top = view.top
    var parent = view.parent
    while (parent is View) {
        top += parent.top
        parent = parent.parent
    }
    return top
}

/** Tints the navigation and overflow icons with the theme's control colour. */
fun Toolbar.applyColors() {
    val typedValue = TypedValue()
    if (context.theme.resolveAttribute(androidx.appcompat.R.attr.colorControlNormal, typedValue, true)) {
        val color = if (typedValue.resourceId != 0) androidx.core.content.ContextCompat.getColor(context, typedValue.resourceId) else typedValue.data
        navigationIcon?.mutate()?.tintDrawable(color)
        overflowIcon?.mutate()?.tintDrawable(color)
    }
}

/** A see-through toolbar with white title and icons, for screens with an image behind it. */
fun Toolbar.makeTransparentWithWhiteText() {
    setBackgroundColor(Color.TRANSPARENT)
    setTitleTextColor(Color.WHITE)
    setSubtitleTextColor(Color.WHITE)
    navigationIcon?.mutate()?.tintDrawable(Color.WHITE)
    overflowIcon?.mutate()?.tintDrawable(Color.WHITE)
}

/** Transitions show and hide the toolbar as one whole. */
fun ViewGroup.groupAsToolbarVisibilityFor() {
    isTransitionGroup = true
}

fun View.setBottomPaddingForNavigationalBarToZero() {
    setPadding(paddingLeft, paddingTop, paddingRight, 0)
}

/** Lets the text fields inside the scroll view take focus and select text on touch. */
fun ViewGroup.enableTouchSelectInABScrollView() {
    descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
    isFocusableInTouchMode = true
}

/** A one-line field whose keyboard action moves on to the next field. */
fun EditText.setUpInputField() {
    isSingleLine = true
    imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_NEXT
}

/** Lays the items out as a vertical list. */
fun RecyclerView.setupAsList() {
    layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
}

/** Keeps the view's bottom margin clear of the navigation bar. */
@Suppress("DEPRECATION")
fun View.addNavigationBarMargin() {
    val baseMargin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    setOnApplyWindowInsetsListener { _, insets ->
        (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
            it.bottomMargin = baseMargin + insets.systemWindowInsetBottom
            layoutParams = it
        }
        insets
    }
}

/** Shows the group and inflates the layout into it. */
fun ViewGroup.makeVisibleAndInflate(@LayoutRes layoutId: Int, attachToRoot: Boolean): View {
    show()
    return inflate(layoutId, attachToRoot)
}

/** Runs [action] when the keyboard's action button (done, next, go ...) is pressed. */
fun EditText.onImeOptionsClick(action: () -> Unit) {
    setOnEditorActionListener { _, actionId, _ ->
        val handled = actionId != android.view.inputmethod.EditorInfo.IME_NULL
        if (handled) action()
        handled
    }
}

/** Runs [action] when the enter key is released in the field. */
fun EditText.onEnterClick(action: () -> Unit) {
    setOnKeyListener { _, keyCode, event ->
        val enter = keyCode == android.view.KeyEvent.KEYCODE_ENTER && event.action == android.view.KeyEvent.ACTION_UP
        if (enter) action()
        enter
    }
}

/** The elevation set while scrolling shows at once, not through the view's state animator. */
fun View.animateElevationOnScroll() {
    stateListAnimator = null
}

/** The scrollable view shows its edge glow whenever it is pulled past an end. */
fun View.enableEdgeGlowColor() {
    overScrollMode = View.OVER_SCROLL_ALWAYS
}
