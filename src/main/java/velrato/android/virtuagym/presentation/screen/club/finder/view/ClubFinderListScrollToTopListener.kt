/*
 * Resets the club list after an animation ends. The list jumps straight to its first row, then the
 * app bar's custom behaviour gets a simulated upward fling that expands it again. For example, a
 * 200px app bar gives a velocity of -200 × 0.45 × 15 = -1350. Both views are looked up inside the
 * handler's list coordinator layout, which must be set by then.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.Animator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListLayoutBehaviour
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Scrolls the club list back to its top and flings the app bar back open.
 */
class ClubFinderListScrollToTopListener(val handler: ClubFinderAnimatorHandler) : SimpleAnimatorListener() {

    /**
     * This uses the same scroll-then-fling sequence as state 1 in applyCurrentState, with velocity
     * -height * 0.45 * 15.
     */
    override fun onAnimationEnd(animation: Animator) {
        val appBarLayout: AppBarLayout = handler.listCoordinatorLayout!!.findViewById(R.id.appbar)
        // A missing id yields null from findViewById, and assigning that to these non-null types
        // throws.
        val recyclerView: RecyclerView = handler.listCoordinatorLayout!!.findViewById(R.id.club_finder_list)

        // The scroll comes before the fling, so the app bar expands over a list already at its
        // top.
        val behavior: ClubFinderListLayoutBehaviour? =
                (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior as ClubFinderListLayoutBehaviour?

        recyclerView.scrollToPosition(0)
        // The cast allows a null behaviour, but the !! here throws if the app bar has no
        // ClubFinderListLayoutBehaviour.
        behavior!!.onNestedFling(handler.listCoordinatorLayout!!, appBarLayout, appBarLayout, 0f,
                -appBarLayout.height * 0.45f * 15, false)
    }
}
