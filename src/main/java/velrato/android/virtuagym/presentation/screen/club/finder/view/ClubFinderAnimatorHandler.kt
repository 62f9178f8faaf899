/*
 * Runs the club finder's numbered state transitions as 400 ms AnimatorSets that move the list, the
 * two footers, the fab and the activity's map camera together. One shared instance, reached
 * through getInstance, holds view references that must be assigned before any method here runs,
 * because each of them dereferences those references with !!. applyCurrentState reads the shared
 * ClubFinderStateHandler and picks a transition. Each play method writes its target state only
 * when its set ends, through StateChangeListener, which records history and publishes on
 * ClubFinderBus.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.animation.Animator
import android.animation.AnimatorSet
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener
import velrato.android.virtuagym.presentation.screen.club.finder.view.fab.ClubFinderFabContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.footer.ClubFinderFooterContainer
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListCoordinatorLayout
import velrato.android.virtuagym.presentation.screen.club.finder.view.list.ClubFinderListLayoutBehaviour
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class ClubFinderAnimatorHandler {

    var listCoordinatorLayout: ClubFinderListCoordinatorLayout? = null
    var footerContainer: ClubFinderFooterContainer? = null
    var secondFooterContainer: ClubFinderFooterContainer? = null
    var fabContainer: ClubFinderFabContainer? = null
    var activity: ClubFinderActivity? = null

    // Plays the transition that belongs to the current club finder state.
    fun applyCurrentState() {
        val stateHandler = ClubFinderStateHandler.getInstance()
        // State 1 is handled at once with a fling, 3 always searches, and 4 depends on history;
        // any other value plays nothing.
        when (stateHandler.state) {
            1 -> {
                val appBarLayout: AppBarLayout = listCoordinatorLayout!!.findViewById(R.id.appbar)
                val recyclerView: RecyclerView = listCoordinatorLayout!!.findViewById(R.id.club_finder_list)

                // The cast assumes the app bar's CoordinatorLayout params carry a
                // ClubFinderListLayoutBehaviour; the !! below fails if the behavior is absent.
                val behavior: ClubFinderListLayoutBehaviour? =
                        (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).behavior
                                as ClubFinderListLayoutBehaviour?

                recyclerView.scrollToPosition(0)
                // The fling velocity is negative and scales with the bar height, e.g. a 200 px bar
                // gives -200 * 0.45 * 15 = -1350.
                behavior!!.onNestedFling(listCoordinatorLayout!!, appBarLayout, appBarLayout, 0f,
                        -appBarLayout.height * 0.45f * 15, false)
                // Unlike the other transitions, the state is written synchronously here rather
                // than when an animation ends.
                stateHandler.state = 2
            }
            3 -> {
                playSearchAnimation()
            }
            4 -> {
                // The previous state is the value replaced by the current one, e.g. assignments 2
                // then 4 leave history ending in 2, which selects the search animation.
                if (stateHandler.getPreviousState() == 2)
                    playSearchAnimation()
                else
                    playCollapseAnimation()
            }
        }
    }

    fun playCollapseAnimation() {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 400

        // The fab is lifted by the footer's measured height, e.g. originalTop 800 and footer 120
        // animate to 680; the height is 0 if the footer has not been measured.
        val fabSpace = footerContainer!!.measuredHeight
        val fabTranslateAnimator = fabContainer!!.animateTop(fabContainer!!.originalTop - fabSpace)

        animatorSet.playTogether(fabTranslateAnimator, secondFooterContainer!!.slideDownAnimator,
                footerContainer!!.slideUpAnimator)
        animatorSet.addListener(StateChangeListener(3))
        animatorSet.start()
    }

    fun playOpeningAnimation() {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 400

        // Animators added through play and playTogether without ordering all start together, and
        // the set's 400 ms duration overrides each child's duration.
        animatorSet.play(listCoordinatorLayout!!.toBottomAnimator)

        var moveDistance = 0f

        try {
            // A quarter of the screen height, e.g. 1920 px gives 480; if IllegalStateException is
            // thrown, the distance stays 0 and the camera does not move.
            moveDistance = activity!!.resources.displayMetrics.heightPixels.toFloat() / 4f
        } catch (e: IllegalStateException) {
        }

        val cameraPositionAnimator = activity!!.createCameraAnimator(moveDistance)
        animatorSet.play(cameraPositionAnimator)

        // A selected marker uses the second footer and ends in state 4; otherwise the first footer
        // is used and the set ends in state 3.
        if (activity!!.selectedMarker != null) {
            val fabSpace = secondFooterContainer!!.measuredHeight
            val fabTranslateAnimator = fabContainer!!.animateTop(fabContainer!!.originalTop - fabSpace)
            animatorSet.playTogether(secondFooterContainer!!.slideUpAnimator, fabTranslateAnimator)
            animatorSet.addListener(StateChangeListener(4))
        } else {
            val fabSpace = footerContainer!!.measuredHeight
            val fabTranslateAnimator = fabContainer!!.animateTop(fabContainer!!.originalTop - fabSpace)
            animatorSet.playTogether(footerContainer!!.slideUpAnimator, fabTranslateAnimator)
            animatorSet.addListener(StateChangeListener(3))
        }

        animatorSet.start()
    }

    fun playSearchAnimation() {
        val animatorSet = AnimatorSet()
        animatorSet.duration = 400

        val listTranslationAnimator = listCoordinatorLayout!!.toTopAnimator
        var moveDistance = 0f

        try {
            moveDistance = activity!!.resources.displayMetrics.heightPixels.toFloat() / 4f
        } catch (e: IllegalStateException) {
        }

        // The negated distance moves the camera opposite to playOpeningAnimation's positive shift.
        val cameraPositionAnimator = activity!!.createCameraAnimator(-moveDistance)
        animatorSet.playTogether(listTranslationAnimator, cameraPositionAnimator)

        if (activity!!.selectedMarker != null) {
            animatorSet.playTogether(secondFooterContainer!!.slideDownAnimator, fabContainer!!.toOriginal)
        } else {
            animatorSet.playTogether(footerContainer!!.slideDownAnimator, fabContainer!!.toOriginal)
        }

        animatorSet.addListener(StateChangeListener(2))
        animatorSet.start()
    }

    /**
     * Animator calls onAnimationEnd after a cancel as well, so the state is also written when the
     * set is cancelled.
     */
    class StateChangeListener(val state: Int) : SimpleAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            ClubFinderStateHandler.getInstance().state = state
        }
    }

    companion object {
        @JvmField
        var instance: ClubFinderAnimatorHandler? = null
        /**
         * The instance is created lazily; because instance is a public field, setting it to null
         * makes the next call build a handler with no view references.
         */
        fun getInstance() : ClubFinderAnimatorHandler {
            if(instance == null)
                instance = ClubFinderAnimatorHandler()
            return instance!!
        }
    }

}
