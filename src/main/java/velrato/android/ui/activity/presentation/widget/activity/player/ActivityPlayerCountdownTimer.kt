/*
 * A CountDownTimer whose ticks and finish drive the countdown's animation, audio and listener. It
 * shares secondsLeft and remainingMillis with its creator: remainingMillis sets the timer length
 * and then holds the last whole-second mark, and both references must be set before the timer is
 * built.
 */
package velrato.android.ui.activity.presentation.widget.activity.player

import android.os.CountDownTimer

import java.util.concurrent.atomic.AtomicReference

/**
 * Ticks every 100 ms. remainingMillis must be non-null when the timer is built.
 */
class ActivityPlayerCountdownTimer(
  private val countdown: ActivityPlayerCountdown,
  private val secondsLeft: AtomicReference<Int?>,
  private val remainingMillis: AtomicReference<Long?>
) : CountDownTimer(remainingMillis.get()!!, 100L) {

  /**
   * On finish, "GO" is animated first, then the audio finishes, then the listener is told.
   */
  override fun onFinish() {
    countdown.startCountdownAnimation("GO")
    countdown.audioPlayer.finishCountdown()
    countdown.listener?.onCountdownFinished()
  }

  override fun onTick(millisUntilFinished: Long) {
    // The mark moves by at most one second per tick, so ticks that skip more than a second leave
    // the mark behind; for example, a mark of 3000 and a tick at 1500 give 2000.
    val millis = remainingMillis.get()!!
    // Steps one second only after the timer drops a full second below the last mark. For example,
    // with a mark of 3000, a tick at 1990 moves the mark to 2000 and decrements secondsLeft.
    if (millisUntilFinished < millis - 1000L) {
      remainingMillis.set(millis - 1000L)
      // secondsLeft must be non-null here.
      secondsLeft.set(secondsLeft.get()!! - 1)
      // The listener receives one less than the number shown on screen.
      countdown.listener?.onCountdownTick(countdown.startTime, secondsLeft.get()!! - 1)
      // The number animated is the newly decremented value.
      countdown.startCountdownAnimation(secondsLeft.get().toString())
    }
  }
}
