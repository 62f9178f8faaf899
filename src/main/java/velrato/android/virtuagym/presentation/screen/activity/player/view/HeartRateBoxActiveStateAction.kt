/*
 * Applied to the heart-rate box view with a single reading. It switches the box to its active
 * state, attaches an info action only for positive readings, shows the reading and forwards it to
 * the activity's zone info fragment.
 */
package velrato.android.virtuagym.presentation.screen.activity.player.view

import velrato.android.features.heartrate.presentation.widget.heartratebox.HeartRateBoxView

/**
 * Shows the active state of the heart-rate box and pushes the reading to the zone info fragment.
 */
internal class HeartRateBoxActiveStateAction(
    private val heartRate: Int,
    private val activity: ActivityPlayerActivity
) : Function1<HeartRateBoxView, Unit> {

    override fun invoke(heartRateBox: HeartRateBoxView) {
        heartRateBox.apply {
            // The info click action is attached only for a positive reading. A reading of zero or
            // less gets a null callback.
            val callback = if (heartRate > 0) HeartRateInfoAction(activity) else null
            showActiveState(callback)
            updateHeartRate(heartRate)
        }
        // The fragment receives the reading even when it is zero or negative.
        activity.heartRateZoneInfoFragment.updateHeartRate(heartRate)
    }
}
