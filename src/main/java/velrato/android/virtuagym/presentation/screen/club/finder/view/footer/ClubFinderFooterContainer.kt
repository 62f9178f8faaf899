/*
 * Keeps a footer parked below the screen and slides it between that hidden position and its
 * laid-out top. The first layout records the screen height in pixels as the hidden top and the
 * laid-out top as the shown top, and the footer starts at the hidden one. Each later layout pins
 * the top to the last finished position. slideUpAnimator and slideDownAnimator each build a new
 * animator between the two tops and make the footer visible when it starts.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.footer

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import velrato.android.common.presentation.widget.circularprogressbar.AnimatorUpdateDispatcher
import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener

class ClubFinderFooterContainer(
        context: Context?,
        attrs: AttributeSet?
) : LinearLayout(context, attrs) {

    companion object {
        const val INITIAL_VALUE = 0
    }

    //Top position of the view while it is hidden below the screen
    private var hiddenTop = INITIAL_VALUE

    private var currentTop = INITIAL_VALUE

    private var shownTop = INITIAL_VALUE

    //Layout will be called many times during inflation. This flag avoids performing calculations multiple times
    private var laidOut = false

    private fun animateTop(start: Int, end: Int): ValueAnimator {
        val slideAnimator = ValueAnimator.ofInt(start, end)
        slideAnimator.addUpdateListener(AnimatorUpdateDispatcher(
                this,
                5
        ))
        slideAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationStart(animation: Animator) {
                //Resetting visibility to visible per animation start
                visibility = VISIBLE
            }
            override fun onAnimationEnd(animation: Animator) {
                //Setting current top once animation is finished
                currentTop = this@ClubFinderFooterContainer.top
            }
        })
        return slideAnimator
    }

    val slideUpAnimator: ValueAnimator
        get() = animateTop(hiddenTop, shownTop)

    val slideDownAnimator: ValueAnimator
        get() = animateTop(shownTop, hiddenTop)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!laidOut) {
            // Example: on a screen 1920 pixels high with a laid-out top of 1600, hiddenTop is 1920
            // and shownTop is 1600. slideUpAnimator then runs from 1920 to 1600, and
            // slideDownAnimator runs back.
            currentTop = resources
                    .displayMetrics
                    .heightPixels

            hiddenTop = currentTop
            shownTop = top
            laidOut = true
        }
        
        // This is reapplied on every pass, so a relayout keeps the footer where the last animation
        // ended instead of at its laid-out top.
        setTop(currentTop)
        super.onLayout(changed, l, t, r, b)
    }
}
