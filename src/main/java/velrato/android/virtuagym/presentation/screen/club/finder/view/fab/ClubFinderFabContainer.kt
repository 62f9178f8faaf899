/*
 * Holds the floating action button and keeps it at a top position of its own choosing across
 * layout passes. The first layout finds the fab and records the laid-out top as both the original
 * and the current top. Every layout after that forces the top back to the current value. Animators
 * from animateTop move the top and store the final value when they end, so later layouts keep the
 * new position. toOriginal returns to the recorded top, and scaleUpAnimator makes the fab visible
 * as it runs from 0 to 1.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.fab

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.animation.FabAnimatorListener
import com.github.clans.fab.FloatingActionButton
import velrato.android.virtuagym.presentation.animation.SimpleAnimatorListener
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Container for club finder's fab. Used for translating the
 * fab's view across screen.
 */
class ClubFinderFabContainer(
        context: Context?,
        attrs: AttributeSet?
) : FrameLayout(context!!, attrs) {
    
    companion object {
        private const val INITIAL_VALUE = 0
    }

    lateinit var fab: FloatingActionButton

    private var currentTop = INITIAL_VALUE

    //Stores the original top position of the container 
    var originalTop = INITIAL_VALUE

    //Layout will be called many times during inflation. This flag avoids performing calculations multiple times
    private var laidOut = false
    
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (!laidOut) {
            val fabSize = resources.getDimensionPixelSize(R.dimen.club_finder_club_item_height)

            with(findViewById<FloatingActionButton>(R.id.fab)) {
                fab = this
            }

            currentTop = top
            originalTop = top
            laidOut = true
        }
        
        // Without this reset a relayout would put the container back at its laid-out position,
        // undoing the last finished slide.
        setTop(currentTop)
        super.onLayout(changed, l, t, r, b)
    }

    fun animateTop(end: Int): ValueAnimator {
        // The animation starts from the live top rather than currentTop, so an animator created in
        // the middle of a slide continues from where the view is.
        val slideAnimator = ValueAnimator.ofInt(top, end)
        slideAnimator.addUpdateListener(
            FabAnimatorListener(
                this, 
                1
            )
        )
        slideAnimator.addListener(object : SimpleAnimatorListener() {
            override fun onAnimationEnd(animation: Animator) {
                //Setting current top once animation is finished
                currentTop = this@ClubFinderFabContainer.top
            }
        })
        return slideAnimator
    }

    val scaleUpAnimator: ValueAnimator
        get() {
            // Each read of this property builds a new animator with new listeners, so two reads
            // give two independent animations.
            val animator = ValueAnimator.ofFloat(INITIAL_VALUE.toFloat(), 1f)
            val fabAnimatorListener = FabAnimatorListener(this, 0)
            animator.addUpdateListener(fabAnimatorListener)
            animator.addListener(object : SimpleAnimatorListener() {
                override fun onAnimationStart(animation: Animator) {
                    fab.visibility = VISIBLE
                }
            })
            return animator
        }

    val toOriginal: ValueAnimator
        get() = animateTop(originalTop)
}
