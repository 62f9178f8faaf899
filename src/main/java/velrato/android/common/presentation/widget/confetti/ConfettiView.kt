/*
 * Runs a repeating 60 ms timer on the main thread while the view is attached: startConfetti starts
 * it, and detaching from the window stops it. Each tick goes to the first subscribe argument and
 * any error to the second.
 */
package velrato.android.common.presentation.widget.confetti

import android.content.Context
import android.widget.RelativeLayout
import androidx.camera.camera2.internal.compat.workaround.SharedCallbacks
import androidx.camera.core.internal.SharedFunctions
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.concurrent.TimeUnit
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.subscriptions.CompositeSubscription

/**
 * Displays confetti.
 */
class ConfettiView(context: Context) : RelativeLayout(context, null) {

    val images = intArrayOf(R.drawable.confetti_line, R.drawable.confetti_circle, R.drawable.confetti_plus, R.drawable.confetti_stip)

    private val subscriptions = CompositeSubscription()

    fun startConfetti() {
        // Clearing first means a second startConfetti call replaces the running timer instead of
        // adding another one.
        subscriptions.clear()

        subscriptions.add(Observable
                .interval(60, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SharedCallbacks(this, 1), SharedFunctions(4)::callAction))
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Unsubscribes the timer so ticks stop once the view has left the window.
        subscriptions.clear()
    }

}
