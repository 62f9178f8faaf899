/*
 * Ticks are scheduled with a Handler on the main looper, so the listener is always called on the
 * main thread. start() posts the first tick one interval later. Each tick then reposts itself
 * until the time left reaches zero.
 */
package velrato.android.common.data.timer

import android.os.Handler
import android.os.Looper

/**
 * A countdown on the main thread that ticks once per [interval]. [remainingSeconds] holds the time
 * left in milliseconds (callers set it as such, e.g. 30 s of rest as 30000); each tick takes one
 * interval off it and reports what is left, and reaching zero reports completion and stops.
 * cancel() stops it and keeps what is left, so start() resumes from there.
 */
class Countdown(val interval: Interval, val listener: Listener) {

    interface Listener {
        fun onTick(millisLeft: Int)
        fun onComplete()
    }

    /**
     * Changed by each tick; a value set between ticks is used by the next one.
     */
    var remainingSeconds: Int = 0

    private var isRunning: Boolean = false

    private val handler = Handler(Looper.getMainLooper())

    private val tick = object : Runnable {
        override fun run() {
            // If the listener calls cancel() from onTick, that tick still reposts itself; this
            // check makes the pending run return without ticking.
            if (!isRunning) return
            // Clamped at zero: 2500 with SECONDS goes 1500, 500, then 0, and completion follows in
            // the same run.
            remainingSeconds = maxOf(0, remainingSeconds - interval.millis)
            listener.onTick(remainingSeconds)
            if (remainingSeconds == 0) {
                isRunning = false
                listener.onComplete()
            } else {
                // Reposting from inside the tick keeps exactly one tick pending while running.
                handler.postDelayed(this, interval.millis.toLong())
            }
        }
    }

    fun start() {
        // Dropping a pending tick first keeps repeated start() calls from running two chains at
        // once.
        handler.removeCallbacks(tick)
        isRunning = true
        // Starting with 0 left reports 0 and completes on the first tick.
        handler.postDelayed(tick, interval.millis.toLong())
    }

    fun cancel() {
        isRunning = false
        handler.removeCallbacks(tick)
    }
}
