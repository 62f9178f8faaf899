/*
 * Shows an animated number countdown with a spoken cue for each number. startCountdown posts a
 * runnable to the view's queue; when it runs, startCounter tells the listener, shows startTime and
 * hands the count to an ActivityPlayerCountdownTimer built with this view. startCountdownAnimation
 * fades the current number out and, when that fade ends, shows the next lower number, or "GO"
 * after 1. Text views are looked up once and kept in viewCache.
 */
package velrato.android.ui.activity.presentation.widget.activity.player

import android.content.Context
import android.os.CountDownTimer
import java.util.concurrent.atomic.AtomicReference
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityPlayerCountdown(context: Context, attributeSet: AttributeSet) :
  RelativeLayout(context, attributeSet) {

  /**
   * Seconds to count down from; the timer receives it multiplied by 1000, so 3 becomes 3000 ms.
   */
  var startTime = 0

  var listener: Listener? = null

  /**
   * Held so that a new start can cancel the running timer before replacing it.
   */
  var countDownTimer: CountDownTimer? = null

  /** Posted by startCountdown; removing it before it runs keeps the countdown from starting. */
  val countdownRunnable = Runnable { startCounter() }

  @Inject
  lateinit var audioPlayer: ActivityAudioPlayer
  /**
   * Maps view ids to views already found, so repeated lookups skip findViewById.
   */
  private val viewCache = LinkedHashMap<Int, View>()

  init {
    // Inflating first puts countdown_text in the tree for later lookups.
    inflate(context, R.layout.widget_activity_player_countdown, this)
    // Injection must come before the next line, because audioPlayer is lateinit and reading it
    // earlier throws UninitializedPropertyAccessException.
    InjectorActivityUI.viewComponent(this).injectActivityPlayerCountdown(this)
    audioPlayer.prepare()
  }

  private fun showCountdownNumber(number: String) {
    audioPlayer.playCountdown(number)
    findCachedView<AppCompatTextView>(R.id.countdown_text).text = number
    // Grows from a quarter of full size to full size around the view's centre.
    val scale = ScaleAnimation(0.25f, 1f, 0.25f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    scale.interpolator = OvershootInterpolator()
    val fadeIn = AlphaAnimation(0f, 1f)
    fadeIn.interpolator = AccelerateInterpolator()
    // false lets the scale overshoot and the fade-in accelerate with their own interpolators,
    // while both share the 200 ms duration.
    val set = AnimationSet(false)
    set.addAnimation(scale)
    set.addAnimation(fadeIn)
    set.duration = 200
    findCachedView<AppCompatTextView>(R.id.countdown_text).startAnimation(set)
    // Keeps the final, fully visible frame after the animation ends.
    findCachedView<AppCompatTextView>(R.id.countdown_text).animation.fillAfter = true
  }

  fun startCountdown() {
    post(countdownRunnable)
  }

  /** Shows startTime, then the timer steps down one number a second and ends with "GO". */
  private fun startCounter() {
    listener?.onCountdownStarted()
    showCountdownNumber(startTime.toString())
    // Cancelling first stops a timer from an earlier start before this one replaces it.
    countDownTimer?.cancel()
    // Passes the count and its length in milliseconds, for example 5 and 5000, each wrapped in an
    // AtomicReference.
    countDownTimer = ActivityPlayerCountdownTimer(this, AtomicReference(startTime), AtomicReference(startTime * 1000L)).start()
  }

  internal fun startCountdownAnimation(number: String) {
    findCachedView<AppCompatTextView>(R.id.countdown_text).text = number
    // Resets alpha so that a view left faded by a previous run starts fully visible.
    findCachedView<AppCompatTextView>(R.id.countdown_text).alpha = 1f
    val scaleDown = ScaleAnimation(1f, 0.25f, 1f, 0.25f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
    val fadeOut = AlphaAnimation(1f, 0f)
    // true makes both parts share the set's accelerate interpolator over 400 ms.
    val set = AnimationSet(true)
    set.interpolator = AccelerateInterpolator()
    set.addAnimation(scaleDown)
    set.addAnimation(fadeOut)
    set.duration = 400
    set.setAnimationListener(object : Animation.AnimationListener {
      override fun onAnimationRepeat(animation: Animation?) {
      }

      override fun onAnimationEnd(animation: Animation?) {
        try {
          // For example, "3" ends by showing "2", and "1" ends by showing "GO". Text that is not a
          // number, such as "GO", makes toInt throw, and the catch then leaves the view faded out.
          val nextNumber = number.toInt() - 1
          if (nextNumber == 0) {
            showCountdownNumber("GO")
          } else {
            val nextNumberString = nextNumber.toString()
            showCountdownNumber(nextNumberString)
          }
        } catch (exception: Exception) {

        }
      }

      override fun onAnimationStart(animation: Animation?) {
      }
    })
    findCachedView<AppCompatTextView>(R.id.countdown_text).startAnimation(set)
    findCachedView<AppCompatTextView>(R.id.countdown_text).animation.fillAfter = true
  }

  private fun <T : View> findCachedView(id: Int): T {
    // Ids whose view is not found are not cached, so they are searched again on each call.
    var view = viewCache[id]
    if (view == null) {
      view = findViewById(id)
      if (view != null) {
        viewCache[id] = view
      }
    }

    @Suppress("UNCHECKED_CAST")
    return view as T
  }

  interface Listener {
    /**
     * @param startTime the countdown's start time
     * @param currentTick the current tick value
     */
    fun onCountdownTick(startTime: Int, currentTick: Int)
    /**
     * Called from startCounter before the first number is shown.
     */
    fun onCountdownStarted()
    fun onCountdownFinished()
  }

  companion object
}
