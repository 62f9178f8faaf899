/*
 * A horizontal selector in which one sliding element moves over a row of text options, either
 * dragged with ViewDragHelper or tapped onto an option, and settles on the chosen option's left
 * edge. setOptions builds the option TextViews and delays the first selection until the chosen
 * option has been laid out. selectOption restyles every option and then either settles the
 * captured view or starts a smooth slide, and computeScroll runs that animation frame by frame.
 * Every touch goes through the drag helper, and a down outside the element is also kept so that an
 * up inside the same option counts as a tap. Listener callbacks report drag start, settle and the
 * selected index.
 */
package velrato.android.common.presentation.widget.slider

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.customview.widget.ViewDragHelper
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.inflate
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class SliderView constructor(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    /**
     * Filled only by the injector call at the end of init, and read only when an option is styled
     * as selected.
     */
    @Inject lateinit var primaryColor: PrimaryColor

    /** Private fields **/
    private val dragHelper: ViewDragHelper
    /**
     * The largest left coordinate the sliding element may reach, taken lazily from the last
     * option's x on the first clamp; setOptions resets it so a new option set recomputes it.
     */
    private var slideLimit: Int? = null
    /**
     * Holds a down event that started outside the sliding element until the matching up or cancel
     * decides whether it was a tap.
     */
    private var pendingDownEvent: MotionEvent? = null
    private var listener: Listener? = null
    private var isSettling = false
    /**
     * Only non-null lookups are stored, so an id that is not found is searched again on each call.
     */
    private val viewCache = mutableMapOf<Int, View?>()
    /**
     * Option views in display order; their indices are the ones passed to selectOption and
     * onOptionSelected.
     */
    private val optionViews = mutableListOf<TextView>()

    init {
        inflateLayout()

        // The sliding container is the helper's parent, and tryCaptureView lets it capture only
        // the sliding element.
        dragHelper = ViewDragHelper.create(findCachedView(R.id.sliding_container) as LinearLayout, object : ViewDragHelper.Callback() {

            // With captureStartX, records when and where a capture began so onViewReleased can
            // compute an average speed over the whole gesture.
            private var captureTimeMillis = 0L
            private var captureStartX = 0f

            override fun tryCaptureView(child: View, pointerId: Int): Boolean {
                // The time and position are recorded on every capture attempt, even when the child
                // is then rejected.
                captureTimeMillis = System.currentTimeMillis()
                captureStartX = child.x
                return child == findCachedView(R.id.sliding_element)
            }

            override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
                if (slideLimit == null) {
                    slideLimit = optionViews.last().x.toInt()
                }
                // Keeps left within 0..slideLimit; with the last option at x=600, a drag to 650
                // gives 600 and a drag to -20 gives 0. optionViews must not be empty here, because
                // last() throws on an empty list.
                return Math.max(0, Math.min(left, slideLimit!!))
            }

            override fun onViewDragStateChanged(state: Int) {
                when (state) {
                    // STATE_SETTLING is ignored, so onDragSettled fires only when the settle
                    // animation has come to rest.
                    ViewDragHelper.STATE_IDLE -> listener?.onDragSettled()
                    ViewDragHelper.STATE_DRAGGING -> listener?.onDragStarted()
                }
            }

            override fun onViewReleased(releasedChild: View, xVelocity: Float, yVelocity: Float) {
                // Pixels per millisecond since capture, not the helper's xVelocity; moving 120 px
                // in 100 ms gives 1.2, which takes the direction branch.
                val viewVelocity = (releasedChild.x - captureStartX) / (System.currentTimeMillis() - captureTimeMillis).toFloat()

                val POSITION_CORRECTION_VELOCITY = 0.6f

                var selectedIndex = -1
                // Above 0.6 px/ms the choice follows the direction of motion; slower releases snap
                // to the option under the element's center.
                if (Math.abs(viewVelocity) > POSITION_CORRECTION_VELOCITY) {
                    if (viewVelocity < 0) {
                        // Moved to the left, get the closest choice to the left of this one
                        selectedIndex = optionViews.indexOfLast {
                            // With options at 0, 200 and 400 and the element at 250 moving left,
                            // the last option with x <= 250 is index 1.
                            it.x <= releasedChild.x
                        }
                    } else {
                        // Moved to the right, get the closest choice to the right of this one
                        selectedIndex = optionViews.indexOfFirst {
                            // The clamp keeps the element at or left of the last option's x, so a
                            // match exists; at 250 moving right this gives index 2.
                            it.x >= releasedChild.x
                        }
                    }
                } else {
                    // Get the view whose left edge is nearest to the center
                    val viewLeftEdgeCenterX = releasedChild.x + releasedChild.width / 2f
                    // An element 200 wide at x=150 has its center at 250, so with options at 0,
                    // 200 and 400 this picks index 1: the option whose span holds the center.
                    selectedIndex = optionViews.indexOfLast {
                        it.x <= viewLeftEdgeCenterX
                    }
                }

                // The element is animated into place before the listener hears of the choice; an
                // index of -1 would throw inside selectOption.
                selectOption(selectedIndex)
                listener?.onOptionSelected(selectedIndex)
            }
        })

        (findCachedView(R.id.sliding_element) as FrameLayout).addOnLayoutChangeListener(object: OnLayoutChangeListener {
            override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                val newSelectedIndicatorWidth = right - left
                val smallerWidth = (right - left) / (optionViews.size * 1.5f)
                if (newSelectedIndicatorWidth < smallerWidth && newSelectedIndicatorWidth - smallerWidth <=1) {
                    // Width of the selected indicator was off because of rounding.
                    v?.right = smallerWidth.toInt()
                }
            }
        })

        // Runs last, after inflation and listener setup, none of which reads the injected field.
        CommonInjector.getViewComponent(this).injectSliderView(this)
    }

    private fun inflateLayout() {
        this.inflate(R.layout.widget_slider, true)
    }

    private fun setOptionAsSelected(textView: TextView) {
        textView.setTextAppearance(context, R.style.TextBody2_SemiBold)
        // The color is set after setTextAppearance because the style's own text color would
        // otherwise replace it.
        textView.setTextColor(primaryColor.color)
    }

    private fun setOptionAsUnselected(textView: TextView) {
        textView.setTextAppearance(context, R.style.TextBody2)
        textView.setTextColor(ContextCompat.getColor(context, R.color.fg_text_secondary))
    }

    fun setOptions(initialIndex: Int, choiceTextRes: List<Int>) {
        // Clamps the start index from below, so for example -3 becomes 0.
        val selectedOptionIndex = Math.max(DEFAULT_INDEX, Math.min(initialIndex, choiceTextRes.size))
        (findCachedView(R.id.sliding_container) as LinearLayout).weightSum = choiceTextRes.size.toFloat()
        (findCachedView(R.id.sliding_container) as LinearLayout).requestLayout()
        optionViews.clear()
        // Together with the clear above, this makes the next drag recompute the limit from the new
        // last option.
        slideLimit = null

        (findCachedView(R.id.options_container) as LinearLayout).removeAllViews()
        choiceTextRes.forEachIndexed { index, textRes ->
            val textView = (findCachedView(R.id.options_container) as LinearLayout).inflate(R.layout.widget_slider_text_view, false) as TextView
            textView.text = resources.getString(textRes)

            // Initial styling uses initialIndex as given; the delayed selectOption below restyles
            // every option once layout has run.
            if (index == initialIndex) {
                setOptionAsSelected(textView)
            } else {
                setOptionAsUnselected(textView)
            }
            if (index == selectedOptionIndex) {
                // Delayed because an option's x is not known until it is laid out; the listener
                // removes itself, so later layouts don't move the element back.
                textView.addOnLayoutChangeListener(object: OnLayoutChangeListener {
                    override fun onLayoutChange(v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        selectOption(selectedOptionIndex)
                        textView.removeOnLayoutChangeListener(this)
                    }
                })
            }

            (findCachedView(R.id.options_container) as LinearLayout).addView(textView)
            optionViews.add(textView)
        }
    }

    override fun computeScroll() {
        // continueSettling advances the animation and returns true while it is still moving;
        // posting another invalidate keeps frames coming until the helper goes idle.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this)
        }
    }

    fun selectOption(viewIndex: Int) {
        // viewIndex must be in 0 until optionViews.size, otherwise the list access throws.
        val selectedOptionView = optionViews[viewIndex]
        optionViews.forEach {
            if (it == selectedOptionView) {
                setOptionAsSelected(it)
            } else {
                setOptionAsUnselected(it)
            }
        }
        // Uses the same coordinate as the clamp, the option's x within its parent.
        val destinationLeft = selectedOptionView.x.toInt()

        // While a drag is in progress, settle the captured view; otherwise slide the element over.
        if (dragHelper.viewDragState == ViewDragHelper.STATE_DRAGGING) {
            // From onViewReleased the helper is still in STATE_DRAGGING, so drag releases settle
            // the captured view, while taps and setOptions slide the element instead.
            isSettling = !dragHelper.settleCapturedViewAt(destinationLeft, 0)
        } else {
            dragHelper.smoothSlideViewTo(findCachedView(R.id.sliding_element) as FrameLayout, destinationLeft, 0)
        }
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /** Listeners **/
    interface Listener {
        fun onDragStarted()
        fun onDragSettled()
        fun onOptionSelected(index: Int)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        dragHelper.shouldInterceptTouchEvent(ev)
        // Returning true sends every event to onTouchEvent, so child views never get touches; the
        // helper still sees each event here to keep its state.
        return true
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        // Fed to the helper first so a down on the sliding element can be captured as a drag.
        dragHelper.processTouchEvent(ev)
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are compared with getLocationOnScreen bounds, so both
                // sides use the same coordinate space.
                if (!isPointInside(ev.rawX, ev.rawY, findCachedView(R.id.sliding_element) as FrameLayout)) {
                    pendingDownEvent = ev
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                pendingDownEvent?.let { down ->
                    optionViews.forEachIndexed { index, textView ->
                        val downInInOptionsView = isPointInside(down.rawX, down.rawY, textView)
                        val upIntOptionView = isPointInside(ev.rawX, ev.rawY, textView)
                        // Counts as a tap only when the down and the up fall inside the same
                        // option; a press moved from one option to another selects nothing.
                        if (downInInOptionsView && upIntOptionView) {
                            selectOption(index)
                            listener?.onOptionSelected(index)
                        }
                    }
                    // Cleared after every up or cancel, so each gesture starts without a leftover
                    // down.
                    pendingDownEvent = null
                }
            }
        }
        return true
    }

    fun findCachedView(id: Int): View? {
        viewCache.get(id)?.let {
            return it
        }
        val view = findViewById<View>(id)
        if (view != null) {
            viewCache.put(id, view)
        }
        return view;
    }

    companion object {
        const val DEFAULT_INDEX = 0

        /** Static utility methods **/
        fun isPointInside(x: Float, y: Float, view: View?): Boolean {
            if (view != null) {
                val location = intArrayOf(0, 0)
                view.getLocationOnScreen(location)
                val viewX = location[0]
                val viewY = location[1]
                // Edges are inclusive: a view at screen x 100 with width 50 accepts x from 100 to
                // 150.
                return x >= viewX && x <= viewX + view.width && y >= viewY && y <= viewY + view.height
            } else {
                return false
            }
        }
    }
}
