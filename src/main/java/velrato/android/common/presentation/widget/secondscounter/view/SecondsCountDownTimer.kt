/*
 * Counts down from the value in remainingMillis. On ticks it updates the shared remainingMillis
 * and secondsLeft references and asks the SecondsCounter to show the new number. At the end it
 * hides the counter holder and tells the counter's listener. Both references must hold non-null
 * values when the timer is built and on every tick, or the non-null assertions throw.
 */
package velrato.android.common.presentation.widget.secondscounter.view

import android.os.CountDownTimer
import android.view.View

import kotlinx.android.synthetic.main.widget_counter.view.*

import java.util.concurrent.atomic.AtomicReference

// Ticks every 100 ms and shows the next number once a full second has passed
class SecondsCountDownTimer(
    val remainingMillis: AtomicReference<Long?>,
    val secondsLeft: AtomicReference<Int?>,
    val counter: SecondsCounter
) : CountDownTimer(remainingMillis.get()!!, 100) {

    /**
     * remainingMillis holds the start of the current second; e.g. starting at 5000, once the timer
     * falls below 4000 it becomes 4000 and secondsLeft drops by one.
     */
    override fun onTick(millisUntilFinished: Long) {
        // The references come from the caller, so each value written here is visible to the caller
        // after the tick.
        val remaining = remainingMillis.get()!!
        // Ticks are 100 ms apart, so at most one second is counted per tick, and the number shown
        // only changes on whole seconds.
        if (millisUntilFinished < remaining - 1000) {
            remainingMillis.set(remaining - 1000)
            val seconds = secondsLeft.get()!! - 1
            secondsLeft.set(seconds)
            counter.showNumber(seconds)
        }
    }

    override fun onFinish() {
        // Hides the counter without calling stop, so only the finished callback fires.
        counter.counter_holder.visibility = View.INVISIBLE
        counter.listener?.onCountdownFinished()
    }
}
