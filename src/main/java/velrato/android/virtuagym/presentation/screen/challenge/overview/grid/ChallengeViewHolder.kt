/*
 * Holds one challenge grid cell and runs its per-second remaining-time countdown. Dependencies are
 * injected from the view's component when the holder is built. An attach-state listener stops a
 * running countdown when the cell leaves the window and restarts it on reattach. The state is
 * shared through two fields: a non-null countdownSubscription means a timer is running, and
 * countdownPaused marks a timer that was stopped only by detaching. The adapter sets challenge
 * before starting the timer, and each tick also checks that it is initialized. The timer stops
 * itself once the challenge has ended.
 */
package velrato.android.virtuagym.presentation.screen.challenge.overview.grid

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.observeOnMainThread
import velrato.android.common.extensions.subscribeOnNext
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.model.challenge.Challenge
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import rx.Observable
import rx.Subscription
import rx.schedulers.Schedulers

class ChallengeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var durationFormatter: DurationFormatter

    @Inject
    lateinit var primaryColor: PrimaryColor

    /**
     * True only between a detach that stopped a running timer and the next attach.
     */
    private var countdownPaused = false

    init {
        Injector.viewComponent(view).injectChallengeViewHolder(this)
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Restarts only a timer that the detach stopped and that nothing has restarted
                // since; the flag is cleared on every attach.
                if (countdownPaused && countdownSubscription == null) {
                    startRemainingTimeCountdown()
                }
                countdownPaused = false
            }

            override fun onViewDetachedFromWindow(v: View) {
                if (countdownSubscription != null) {
                    cancelCountdown()
                    // This must follow cancelCountdown, which resets the flag to false.
                    countdownPaused = true
                }
            }
        })
    }

    var countdownSubscription: Subscription? = null
    lateinit var challenge: Challenge

    fun hideExtras() {
        itemView.findViewById<TextView>(R.id.divider).gone()
        itemView.findViewById<TextView>(R.id.text_right).gone()
    }

    /**
     * Does nothing when no timer exists. The null written afterwards is what the other checks read
     * as "not running".
     */
    fun cancelCountdown() {
        countdownSubscription?.let {
            if (!it.isUnsubscribed) {
                it.unsubscribe()
            }
        }
        countdownSubscription = null
        countdownPaused = false
    }

    // Updates the remaining time every second
    fun startRemainingTimeCountdown() {
        // The interval emits at once and then every second on the io scheduler, and ticks are
        // moved to the main thread because they update views.
        countdownSubscription = Observable.interval(0, 1, TimeUnit.SECONDS, Schedulers.io())
            .observeOnMainThread()
            .subscribeOnNext {
                if (::challenge.isInitialized) {
                    val secondsRemaining = challenge.secondsRemaining()
                    // At exactly 0 seconds the formatted zero is still shown; the first negative
                    // tick hides the text and ends the subscription.
                    if (secondsRemaining >= 0) {
                        val duration = Duration(secondsRemaining, TimeUnit.SECONDS)
                        val timerText = durationFormatter.formatWithSeconds(duration, DurationFormatter.DurationFormat.TECHNICAL)
                        itemView.findViewById<TextView>(R.id.divider).visible()
                        itemView.findViewById<TextView>(R.id.text_right).visible()
                        itemView.findViewById<TextView>(R.id.text_right).text = timerText
                    } else {
                        // When less than 0 seconds remain, the countdown has expired
                        hideExtras()
                        cancelCountdown()
                    }
                } else {
                    // No challenge bound, so stop the countdown
                    cancelCountdown()
                }
            }
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
