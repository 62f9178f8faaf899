/*
 * AppBarLayout behaviour that turns nested scrolls from the club list into opening and closing of
 * the list's coordinator layout. onNestedPreScroll records the last scroll direction. While the
 * parent is pulled open (top above 0), or an upward scroll arrives with bar and parent both at top
 * 0, it moves the parent's top itself and stops the RecyclerView. Otherwise it marks the scroll
 * complete and uses default app-bar scrolling. onTouchEvent then uses the stored direction and
 * state to fling the bar or run an animation, and sets the shared ClubFinderStateHandler state.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.animation.AnimatorSet
import android.view.MotionEvent
import android.view.View

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout

import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderAnimatorHandler
import velrato.android.virtuagym.presentation.screen.club.finder.view.ClubFinderStateHandler
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ClubFinderListLayoutBehaviour : AppBarLayout.Behavior() {

    /**
     * Holds the direction of the last non-zero dy; a dy of 0 keeps the previous value.
     */
    private var scrollDirection = SCROLL_UP
    private var scrollState = SCROLL_COMPLETE
    var recyclerView: RecyclerView? = null

    companion object {
        // Scroll directions
        val SCROLL_UP = 0
        val SCROLL_DOWN = 1

        // Scroll states
        val SCROLL_COMPLETE = 0
        val SCROLL_IN_PROGRESS = 1
    }

    override fun onInterceptTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {
        // Claiming ACTION_UP mid-transition routes the release to onTouchEvent, which finishes the
        // motion.
        return if (ev.action == MotionEvent.ACTION_UP) {
            when {
            // Let the touch through while the bar is fully expanded or fully collapsed
                parent.top == 0 && child.top == 0 -> false
                parent.top == 0 && child.top == -child.height -> false
                else -> true
            }
        } else {
            super.onInterceptTouchEvent(parent, child, ev)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: AppBarLayout, ev: MotionEvent): Boolean {

        val barHeight = child.height
        val clubFinderAnimatorHandler = ClubFinderAnimatorHandler.getInstance()

        if (scrollState == SCROLL_COMPLETE) {
            val clubFinderStateHandler = ClubFinderStateHandler.getInstance()
            if (scrollDirection == SCROLL_UP) {
                // For a 200 px bar: -(200 × 0.45) × 15 = -1350, a strong upward fling; the
                // downward case below uses only 90.
                val velocityY = -(barHeight * 0.45f) * 15
                onNestedFling(parent, child, parent, 0f, velocityY, false)
                clubFinderStateHandler.state = 2
            } else if (scrollDirection == SCROLL_DOWN) {
                val velocityY = barHeight * 0.45f
                onNestedFling(parent, child, parent, 0f, velocityY, true)
                clubFinderStateHandler.state = 1
            }
        } else if (scrollState == SCROLL_IN_PROGRESS) {
            if (scrollDirection == SCROLL_UP) {
                clubFinderAnimatorHandler.playOpeningAnimation()
            } else if (scrollDirection == SCROLL_DOWN) {
                // Animates the list layout back to the top over 400 ms, and StateChangeListener is
                // given 2, the same state the upward fling sets.
                val animationDuration = 400
                val animatorSet = AnimatorSet()
                animatorSet.duration = animationDuration.toLong()
                animatorSet.play(clubFinderAnimatorHandler.listCoordinatorLayout!!.toTopAnimator)
                animatorSet.addListener(ClubFinderAnimatorHandler.StateChangeListener(2))
                animatorSet.start()
            }
        }

        // The default touch handling still runs after the custom logic in every case.
        return super.onTouchEvent(parent, child, ev)
    }

    override fun onNestedPreScroll(coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View, dx: Int, dy: Int, consumed: IntArray) {
        if (recyclerView == null) {
            // Looked up lazily on the first nested pre-scroll and kept afterwards.
            recyclerView = coordinatorLayout.findViewById<RecyclerView>(R.id.club_finder_list)
        }

        // scrolling up has a negative dy and vice versa
        if (dy < 0) {
            scrollDirection = SCROLL_UP
        } else if (dy > 0) {
            scrollDirection = SCROLL_DOWN
        }

        val isScrollEvent: Boolean
        val isChanged: Boolean

        isScrollEvent = dy < 0 && child.top == 0 && coordinatorLayout.top == 0
        isChanged = coordinatorLayout.top > 0

        if (isScrollEvent || isChanged) {
            scrollState = SCROLL_IN_PROGRESS
            // For top 120 and dy 30, the new top is 90; for top 20 and dy 50, it is -30, clamped
            // to 0, which ends the pull.
            val openingHeight = coordinatorLayout.top - dy
            coordinatorLayout.top = if (openingHeight >= 0) openingHeight else 0
            // Stops the list scrolling its own content while the parent is being moved.
            recyclerView!!.stopScroll()
        } else if (coordinatorLayout.top == 0) {
            scrollState = SCROLL_COMPLETE
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed)
        }
    }

}
