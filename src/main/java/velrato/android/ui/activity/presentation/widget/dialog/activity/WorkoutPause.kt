/*
 * Runs a timed pause screen as a fragment: a countdown that ticks every tenth of a second drives
 * the remaining-time text and spoken cues, while a hand view rotates once over the whole duration.
 * The "duration" argument holds the remaining milliseconds and is rewritten on every tick, so
 * onStart picks up from where the countdown left off. startCountdown, stopCountdown and
 * resumeCountdown keep the countdown, the pause button label and the hand animation in step, and
 * WorkoutPauseClickListener calls them on taps. The fragment fades itself out when the countdown
 * completes or is skipped.
 */
package velrato.android.ui.activity.presentation.widget.dialog.activity

import android.animation.Animator
import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.view.animation.Transformation
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment

import velrato.android.common.data.timer.Countdown
import velrato.android.common.data.timer.Interval
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.logging.Logger
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import kotlin.math.ceil

class WorkoutPause : Fragment() {
    /**
     * Cleared by stopCountdown and not set back to true here; while false, onStart only shows the
     * resume label instead of restarting.
     */
    var running: Boolean = true
    /**
     * True while the countdown is running and the button offers pause; the click listener uses it
     * to choose between stop and resume.
     */
    var paused: Boolean = false
    /**
     * Set by startCountdown so that later starts go through resumeCountdown.
     */
    var started: Boolean = false
    val countdown: Countdown = Countdown(Interval.TENTH_OF_A_SECOND, CountdownListener())

    lateinit var handView: View
    lateinit var countdownView: TextView
    lateinit var titleView: TextView
    lateinit var subtitleView: TextView
    lateinit var thumbnailView: ImageView
    var dialogLayout: RelativeLayout? = null
    lateinit var pauseButton: Button
    var rotateAnimation: PausableRotateAnimation? = null

    @Inject
    lateinit var audioPlayer: ActivityAudioPlayer

    @Inject
    lateinit var imageLoader: ImageLoader

    interface PauseFinishedListener

    inner class CountdownListener : Countdown.Listener {
        /**
         * Stores the remaining time back into the arguments so a later onStart continues from it.
         */
        override fun onTick(millisUntilFinished: Int) {
            this@WorkoutPause.arguments!!.putInt("duration", millisUntilFinished)

            // Only update when there are second differences
            if (millisUntilFinished % 1000 == 0) {
                // In the last five whole seconds each second is announced, e.g. 4000 ms plays 4.
                if (millisUntilFinished <= 5000) {
                    audioPlayer.playSecondsRemaining(millisUntilFinished / 1000)
                }

                // 4000 ms is shown as 00:04.
                countdownView.setText(DateUtils.formatElapsedTime((millisUntilFinished / 1000).toLong()))
            }
        }

        override fun onComplete() {
            audioPlayer.playCountdownFinished()

            // The fade needs the fragment's view, so it is skipped once the fragment is no longer
            // added.
            if (this@WorkoutPause.isAdded()) {
                this@WorkoutPause.hideWithFade()
            }
        }
    }

    /**
     * Requires onCreateView to have bound pauseButton and handView and onCreate to have built
     * rotateAnimation.
     */
    fun startCountdown() {
        Logger.log("startCountdown", null)
        started = true
        paused = true

        pauseButton.setText(R.string.btn_workout_pause_pause)
        countdown.start()
        handView.startAnimation(rotateAnimation)
    }

    fun stopCountdown() {
        Logger.log("stopCountdown", null)
        paused = false

        pauseButton.setText(R.string.btn_workout_pause_resume)
        countdown.cancel()

        // Resetting elapsedTime to 0 makes the animation capture the current elapsed time on its
        // next frame; skipping this when already paused keeps the value captured earlier.
        if (!rotateAnimation!!.paused) {
            rotateAnimation!!.elapsedTime = 0
            rotateAnimation!!.paused = true
        }
        this.running = false
    }

    fun resumeCountdown() {
        Logger.log("resumeCountdown", null)
        paused = true

        pauseButton.setText(R.string.btn_workout_pause_pause)
        countdown.start()
        // The hand continues from the angle it held, because startTime was kept shifted while
        // paused.
        rotateAnimation!!.paused = false
    }

    /**
     * Rotates from 0 to 360 degrees about the view's centre.
     */
    inner class PausableRotateAnimation() : RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f) {
        var paused: Boolean = false
        var elapsedTime: Long = 0

        /**
         * While paused, startTime is moved forward each frame so that currentTime - startTime
         * stays at elapsedTime and the hand stands still. Example: started at 1000 and paused on a
         * frame at 4000 gives elapsedTime 3000; at 9000 startTime becomes 6000, so 3000 has still
         * elapsed.
         */
        override fun getTransformation(currentTime: Long, outTransformation: Transformation): Boolean {
            if (paused && elapsedTime == 0L) {
                elapsedTime = currentTime - startTime
            }
            if (paused) {
                startTime = currentTime - elapsedTime
            }

            return super.getTransformation(currentTime, outTransformation)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Logger.log("onCreate: ", null)
        super.onCreate(savedInstanceState)

        InjectorActivityUI.fragmentComponent(this).injectWorkoutPause(this)

        rotateAnimation = PausableRotateAnimation()
        rotateAnimation!!.setInterpolator(LinearInterpolator())
        // One full turn spans the duration read from the arguments at creation, and the linear
        // interpolator keeps the speed constant.
        rotateAnimation!!.setDuration(arguments!!.getInt("duration").toLong())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflates without a parent, so container is not used.
        val v = activity!!.getLayoutInflater().inflate(R.layout.dialog_workout_pause, null)
        v.setFitsSystemWindows(true)
        handView = v.findViewById(R.id.hand)
        countdownView = v.findViewById(R.id.countdown)
        titleView = v.findViewById(androidx.media.R.id.title)
        subtitleView = v.findViewById(R.id.subtitle)
        thumbnailView = v.findViewById(R.id.thumb)
        pauseButton = v.findViewById(R.id.button_pause)
        dialogLayout = v.findViewById<RelativeLayout?>(R.id.dialogLayout)

        // The stopwatch and the pause button share one listener that toggles the countdown.
        val actionListener = WorkoutPauseClickListener(this, WorkoutPauseClickListener.ACTION_ON_HAND)
        v.findViewById<View>(R.id.stopwatch).setOnClickListener(actionListener)
        pauseButton.setOnClickListener(actionListener)

        v.findViewById<View>(R.id.button_skip).setOnClickListener(WorkoutPauseClickListener(this, WorkoutPauseClickListener.ACTION_ON_SKIP))
        dialogLayout!!.setOnClickListener(WorkoutPauseClickListener(this, WorkoutPauseClickListener.ACTION_ON_LAYOUT))

        return v
    }

    override fun onPause() {
        Logger.log("onPause", null)
        super.onPause()

        // Every pause of the fragment stops the countdown and clears running, so a later onStart
        // does not restart it.
        stopCountdown()
    }

    override fun onStart() {
        super.onStart()

        // The duration argument is in milliseconds.
        val remainingMillis = arguments!!.getInt("duration")
        // remainingSeconds receives the millisecond value unchanged.
        countdown.remainingSeconds = remainingMillis
        // Rounds up so a partial second still counts, e.g. 4300 ms is shown as 00:05.
        val displaySeconds = ceil(remainingMillis.toFloat() / 1000).toInt()
        countdownView.setText(DateUtils.formatElapsedTime(displaySeconds.toLong()))

        titleView.setText(arguments!!.getString("title"))
        subtitleView.setText(arguments!!.getString("subtitle"))
        val thumbUrl = arguments!!.getString("thumbnail")
        // Loads only when a thumbnail URL is given, using the 180x180 quality path with a default
        // drawable.
        if (!TextUtils.isEmpty(thumbUrl)) {
            com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.loadImage(imageLoader, thumbUrl, ImageQualityPath.ACTIVITY_THUMB_180_180, R.drawable.ic_activity_default).into(thumbnailView)
        }
        if (running) {
            if (started) {
                resumeCountdown()
            } else {
                startCountdown()
            }
        } else {
            pauseButton.setText(R.string.btn_workout_pause_resume)
        }
    }

    /**
     * Fades the view to transparent over 500 ms and then hides it; the view must exist when this
     * is called.
     */
    fun hideWithFade() {
        view!!.animate().alpha(0f).setDuration(500).setListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                // The view may be destroyed before the fade ends.
                if (this@WorkoutPause.getView() != null) {
                    this@WorkoutPause.getView()!!.setVisibility(View.INVISIBLE)
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    override fun onDetach() {
        super.onDetach()
    }

    companion object
}
