/*
 * Watches the device's physical orientation. Once the device is near its natural position, it sets
 * forcedLandscape and lets the sensor decide the screen orientation again.
 */
package velrato.android.features.vod.presentation.screen.detail.view

import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.view.OrientationEventListener

class VideoWorkoutOrientationListener(private val activity: VideoWorkoutDetailActivity) : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
    override fun onOrientationChanged(orientation: Int) {
        // Close to the natural orientation: hand the screen orientation back to the sensor.
        if (orientation !in 20..320) {
            activity.forcedLandscape = true
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
        }
    }
}
