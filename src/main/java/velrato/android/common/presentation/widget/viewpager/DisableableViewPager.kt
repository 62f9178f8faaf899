package velrato.android.common.presentation.widget.viewpager

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

/**
 * A [ViewPager] where swiping to change pages can be disabled with [setPagingEnabled].
 */
class DisableableViewPager(
    context: Context,
    attrs: AttributeSet?,
) : ViewPager(context, attrs) {

    /**
     * Starts enabled, so the pager swipes like a plain ViewPager until setPagingEnabled(false) is
     * called.
     */
    private var pagingEnabled = true

    /**
     * Returning false when disabled keeps touches going to the page's children instead of starting
     * a drag.
     */
    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        return if (!this.pagingEnabled) {
            // Never allow swiping to switch between pages
            false
        } else super.onInterceptTouchEvent(event)
    }

    /**
     * Reporting the event as unhandled when disabled stops the pager from scrolling on touches
     * that reach it directly.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return if (!this.pagingEnabled) {
            // Never allow swiping to switch between pages
            false
        } else super.onTouchEvent(event)
    }

    fun setPagingEnabled(enabled: Boolean) {
        pagingEnabled = enabled
    }
}
