package velrato.android.common.presentation.widget.confirmation.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_confirmation.*
import rx.subscriptions.CompositeSubscription

/**
 * Provides an interface to display a basic confirmation message,
 * which might be something like "Item added to your ...".
 *
 * Simple example:
 *
 * <velrato.android.common.presentation.widget.confirmation.view.ConfirmationView
 * android:id="@+id/confirmation"
 * android:layout_width="wrap_content"
 * android:layout_height="wrap_content"
 * android:layout_gravity="bottom|center"
 * android:layout_marginBottom="@dimen/content_padding_double">
 *
 */
class ConfirmationView : ConstraintLayout {

    companion object {}

    /** Overrides the default bottom margin, in pixels. */
    private var bottomMargin: Float? = null

    private var listener: Listener? = null

    var shownY: Float = 0.toFloat()
        private set
    // Pending automatic dismissals
    private val subscriptions = CompositeSubscription()
    private var dragOffset = 0f
    private var touchDownY: Float = 0.toFloat()

    constructor(context: Context) : super(context) {
        inflateLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        inflateLayout()
    }

    private fun getConfirmationPositionY(): Float {
        // A margin set through either setter takes priority over the default dimension.
        val bottomMargin = this.bottomMargin ?: context.resources.getDimension(R.dimen.snackbar_margin_above_fab)
        val bottomNavigationHeight = UIExtensionsUtils.getNavigationBarHeight(context)
        // Before layout, measuredHeight is 0, so a fixed height keeps the resting position off the
        // bottom edge.
        val measuredHeight: Float = if (confirmation.measuredHeight == 0) {
            // Fallback height before the view has been measured
            150f
        } else {
            confirmation.measuredHeight.toFloat()
        }
        // For example, with a parent of 1920, a margin of 48, a navigation bar of 96 and a height
        // of 150, the view rests at y = 1626.
        return parentHeight - bottomMargin - bottomNavigationHeight - measuredHeight
    }

    /**
     * The animation needs to be drawn from out of the screen.
     */
    private val parentHeight: Float
        get() = (parent as View).measuredHeight.toFloat()

    internal fun onDragTouch(view: View, ev: MotionEvent): Boolean {

        // We only want to know about the relevant moments
        when (ev.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {

                view.clearAnimation()

                // While the user holds the view, stop the pending automatic dismissal
                subscriptions.clear()

                // The offset keeps the grab point under the finger, so y always equals rawY +
                // dragOffset while dragging below the resting position.
                dragOffset = view.y - ev.rawY
                touchDownY = ev.rawY
            }

            MotionEvent.ACTION_MOVE -> {

                // The view should follow the finger
                if (ev.rawY + dragOffset > getConfirmationPositionY()) {
                    view.y = ev.rawY + dragOffset
                } else {
                    // This is positive when the finger has moved up since touch down.
                    val increaseTouchDistance = touchDownY - ev.rawY
                    // Dragging above the resting position meets resistance
                    val enhancedTouchDistance = increaseTouchDistance * 0.75f
                    // Adding back 0.75 of the upward distance makes the view move at a quarter of
                    // the finger's speed. Dragging 100 px up raises it by only 25 px.
                    view.y = ev.rawY + dragOffset + enhancedTouchDistance
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->

                // Dragged far upwards: move back into place and dismiss later, otherwise dismiss right away
                if (view.y + dragOffset < shownY - confirmation.measuredHeight) {

                    confirmation.clearAnimation()
                    confirmation.animate()
                            .y(getConfirmationPositionY())
                            .setDuration(500L)

                    // This replaces the auto dismissal that was dropped on ACTION_DOWN.
                    subscriptions.add(RxJavaExtensionsUtils.runDelayed(2000L) { animateOut() })

                } else {
                    animateOut()
                }
        }

        // Every event is consumed, so the confirmation receives the full gesture.
        return true
    }

    private fun animateIn() {
        confirmation.isClickable = true
        // Always set initial state for multiple presses
        confirmation.alpha = 0f
        confirmation.visibility = View.VISIBLE

        // Slide in from bottom
        // Initial state
        confirmation.y = parentHeight

        // shownY is captured at show time and is the reference for the release threshold in
        // onDragTouch.
        this.shownY = getConfirmationPositionY()

        // Animate in
        confirmation.animate().alpha(1f).y(shownY).setDuration(200L)
    }

    fun animateOut() {

        // Without a parent, parentHeight cannot be computed, so nothing is animated.
        if (parent == null) {
            return
        }

        // The listener and the state reset run only after the slide-out completes.
        confirmation.animate().y(parentHeight).withEndAction {
            listener?.onDismissed()

            resetState()
        }.setDuration(200L)
    }

    internal fun inflateLayout() {
        inflate(context, R.layout.widget_confirmation, this)
        // Kind 0 routes touches back to onDragTouch.
        confirmation.setOnTouchListener(DispatchingTouchListener(this, 0))

        resetState()
    }

    fun resetState() {
        confirmation.alpha = 0f
        confirmation.visibility = View.GONE
        confirmation.isClickable = false
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    fun setTitle(description: String) {
        confirmation.text = description
    }

    fun show() {
        subscriptions.clear()
        // Posting defers animateIn until the view is attached and measured, so parentHeight and
        // the measured height are available.
        this.post { animateIn() }

        // Auto dismiss
        subscriptions.add(RxJavaExtensionsUtils.runDelayed(4000L) { animateOut() })
    }

    /**
     * Set the margin between view and bottom of window in resource units. It is recommended to use a dimension.
     * @param dimenResId number to be matched to a dimension
     */
    fun setBottomMargin(@DimenRes dimenResId: Int) {
        bottomMargin = context.resources.getDimension(dimenResId)
    }

    /**
     * Set the margin between view and bottom of window in pixels.
     * @param heightInPixels
     */
    fun setBottomMarginFromPixels(heightInPixels: Int) {
        bottomMargin = heightInPixels.toFloat()
    }

    interface Listener {
        fun onDismissed()
    }
}
