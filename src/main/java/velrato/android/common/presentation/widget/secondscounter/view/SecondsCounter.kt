/*
 * Shows a countdown that draws each number with a shrink-and-fade animation. startCounter makes
 * the holder visible, shows currentCount, and hands a timer its duration and its start value. It
 * keeps the timer so that stop() can cancel it. Tapping the holder calls stop(), which cancels the
 * timer, clears the animation, hides the holder and reports a cancellation to the listener.
 */
package velrato.android.common.presentation.widget.secondscounter.view

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout
import java.util.concurrent.atomic.AtomicReference

import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.widget_counter.view.*

class SecondsCounter(context: Context, attributeSet: AttributeSet) : RelativeLayout(context, attributeSet) {

    var listener: Listener? = null
    // The number the next startCounter call starts from; it also sets the timer length in seconds.
    var currentCount = 0
    var countDownTimer: CountDownTimer? = null

    interface Listener {
        fun onCountdownFinished()
        fun onCountdownCancelled()
    }

    init {
        View.inflate(context, R.layout.widget_counter, this)
        CommonInjector.getViewComponent(this).injectSecondsCounter()
        counter_holder.setOnClickListener {
            stop()
        }
    }

    fun showNumber(number: Int) {
        number_text_view.text = number.toString()
        number_text_view.alpha = 1f

        // Shrinks the view to a quarter of its size around its centre, since both pivots are half
        // of the view's own size.
        val scale = ScaleAnimation(1f, 0.25f, 1f, 0.25f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f)

        scale.duration = 1000

        val fadeout = AlphaAnimation(1f, 0f)
        // The fade starts at 400 ms and lasts 600 ms, so it ends together with the 1000 ms scale.
        fadeout.startOffset = 400
        fadeout.duration = 600

        // false lets each animation keep its own interpolator instead of sharing one.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(scale)
        animationSet.addAnimation(fadeout)

        number_text_view.startAnimation(animationSet)
        // fillAfter keeps the number shrunk and transparent after the set ends, until the next
        // showNumber starts a new set or stop clears it.
        number_text_view.animation.fillAfter = true
    }

    // Shows the counter at currentCount and counts down one number per second.
    fun startCounter() {
        counter_holder.visibility = View.VISIBLE
        showNumber(currentCount)
        // The duration is currentCount seconds in milliseconds, e.g. 5 gives 5000 ms, and a count
        // of 0 gives a zero-length timer.
        countDownTimer = SecondsCountDownTimer(AtomicReference(currentCount * 1000L), AtomicReference(currentCount), this).start()
    }

    fun stop() {
        countDownTimer?.cancel()
        number_text_view.clearAnimation()
        // INVISIBLE hides the holder but keeps its layout space.
        counter_holder.visibility = View.INVISIBLE
        listener?.onCountdownCancelled()
    }

    companion object
}
