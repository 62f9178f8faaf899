package velrato.android.common.presentation.widget.tab

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Implementation of ViewPager that expands to the height of the current item.
 */
class TabPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    /**
     * Paging is off by default, so swipes never move between pages unless this is enabled.
     */
    var pagingEnabled: Boolean = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // When paging is disabled, touches are neither intercepted nor consumed, so children and
        // parents still receive them.
        return pagingEnabled && super.onInterceptTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return pagingEnabled && super.onTouchEvent(ev)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Measure the current child with the same measure specs
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The current page is the current tab's fragment view; the child index follows the order
        // pages were added, not the item index.
        val child = (adapter as? TabPagerAdapter)?.tabFragments?.get(currentItem)?.view
        if (child != null) {
            child.measure(widthMeasureSpec, heightMeasureSpec)
        }

        // Decide about our size - width as measured, height depends on mode
        var measureWidth = getMeasuredWidth()
        val heightMode = View.MeasureSpec.getMode(heightMeasureSpec)

        var measureHeight = 0
        // Height 0 when there is no current child, so an empty pager collapses under AT_MOST or
        // UNSPECIFIED.
        val heightSize = if (child != null) child.measuredHeight else 0
        if (heightMode == View.MeasureSpec.EXACTLY) {
            // We were told how big to be, keep that info
            measureHeight = View.MeasureSpec.getSize(heightMeasureSpec)
        } else if (heightMode == View.MeasureSpec.AT_MOST) {
            // Wrap to the current page, capped by the parent; for example, a 600 px child with a
            // 400 px limit gets 400.
            measureHeight = Math.min(heightSize, View.MeasureSpec.getSize(heightMeasureSpec))
        } else {
            measureHeight = heightSize
        }

        setMeasuredDimension(measureWidth, measureHeight)
    }
}
