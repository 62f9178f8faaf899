/*
 * Singleton action that puts a heart-rate box view into its reconnecting display; it takes no
 * reading and can be reused for any box.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView

/**
 * Puts the heart-rate box into its reconnecting state. It holds no state itself.
 */
internal object HeartRateBoxReconnectingStateAction : Function1<HeartRateBoxView, Unit> {
    override fun invoke(heartRateBox: HeartRateBoxView) {
        heartRateBox.showReconnectingState()
    }
}
