/*
 * Coordinator layout that parks the club list below the screen and slides it between the top of
 * its parent and that off-screen position. The first layout records the screen height in pixels as
 * the bottom position, starts the list there and attaches the custom layout behaviour to the
 * appbar. Later layouts pin the top to the last finished position. toTopAnimator and
 * toBottomAnimator each build a new animator from the live top to 0 or to the bottom position.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import velrato.android.common.presentation.widget.circularprogressbar.AnimatorUpdateDispatcher
import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Coordinator layout that slides the club list and sets the layout behaviour of the appbar.
 */
class ClubFinderListCoordinatorLayout(
        context: Context?,
        attrs: AttributeSet?
) : CoordinatorLayout(context!!, attrs) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    private var currentTop: Int? = null

    private var bottomPosition = INITIAL_VALUE
    
    //Layout will be called many times during inflation. This flag avoids finding the appbar
    // and calculating the screen height more than once
    private var laidOut = false
    
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!laidOut) {
            bottomPosition = resources
                    .displayMetrics
                    .heightPixels

            currentTop = bottomPosition

            val appBarLayout: View = findViewById(R.id.appbar)
            (appBarLayout.layoutParams as CoordinatorLayout.LayoutParams).apply {
                behavior = ClubFinderListLayoutBehaviour()
                // The params are assigned back so that the view requests a new layout with the
                // behaviour in place.
                appBarLayout.layoutParams = this
            }

            laidOut = true
        }

        // currentTop is set on the first pass before this line, so the null assertion cannot fail
        // here.
        setTop(currentTop!!)
        super.onLayout(changed, l, t, r, b)
    }

    private fun animateTop(end: Int): ValueAnimator {
        val slideAnimator = ValueAnimator.ofInt(top, end)
        slideAnimator.addUpdateListener(AnimatorUpdateDispatcher(
                this,
                6
        ))

        slideAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                //Setting current top once animation is finished
                currentTop = this@ClubFinderListCoordinatorLayout.top
            }
        })
        return slideAnimator
    }

    /**
     * Example: on a screen 1920 pixels high with the list parked, toTopAnimator runs from 1920 to
     * 0, and a later toBottomAnimator runs from 0 back to 1920.
     */
    val toTopAnimator: ValueAnimator
        get() = animateTop(INITIAL_VALUE)

    val toBottomAnimator: ValueAnimator
        get() = animateTop(bottomPosition)
}
