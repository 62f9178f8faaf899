/*
 * Uses a CountDownTimer only for its tick rhythm. The remaining time is ignored, elapsed time
 * comes from startTime, and the interactor both formats it and supplies the timer restarted after
 * the day-long window ends.
 */
package velrato.android.features.devices.domain.ant.session

import android.os.CountDownTimer
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit

/**
 * Counts up from [startTime], reporting the formatted elapsed duration every 100 ms.
 */
class AntSessionDurationTimer(
    private val startTime: Long,
    private val interactor: AntSessionFitzoneInteractor,
    private val onDurationFormatted: (String) -> Unit
) : CountDownTimer(TimeUnit.DAYS.toMillis(1), 100) {
    /**
     * Restarts the interactor's current timer after a full day, so counting continues past 24
     * hours.
     */
    override fun onFinish() {
        // Restarts whatever timer the interactor currently holds, which need not be this instance;
        // if that reference is null, no timer continues.
        interactor.countDownTimer?.start()
    }

    override fun onTick(millisUntilFinished: Long) {
        // Elapsed time is measured from startTime on the wall clock, not from ticks, so a missed
        // tick loses no time; a wall clock change shifts it.
        val elapsedTimeMs = System.currentTimeMillis() - startTime
        val durationElapsed = Duration(elapsedTimeMs, TimeUnit.MILLISECONDS)
        val elapsedFormatted = interactor.durationFormatter.formatCompact(durationElapsed)

        onDurationFormatted.invoke(elapsedFormatted)
    }
}
