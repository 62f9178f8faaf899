/*
 * Polls the map camera through the given handler until it stops, then marks the activity's cluster
 * manager as animating and refreshes the clubs for the visible region. Each run compares the
 * current camera position with the one saved on the previous run, and reposts itself 200ms later
 * while they differ. The caller posts or runs the first check, and clusterManager must be set by
 * then.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.os.Handler

import com.google.android.gms.maps.model.CameraPosition

class ClubFinderClubLocationCameraIdleWatcher(private val activity: ClubFinderActivity, private val handler: Handler) : Runnable {

    private var lastCameraPosition: CameraPosition? = null

    /**
     * Checks if the camera has stopped moving every 200ms. If that is the case, it updates the clubs
     * that are visible in the new map region. If the map is still moving, the check will be repeated.
     */
    override fun run() {
        // The first run never matches because lastCameraPosition starts null. So at least one
        // 200ms wait always happens before the clubs refresh.
        if (activity.googleMap.cameraPosition == lastCameraPosition) {
            // Animating is set to true before the refresh so the cluster manager treats the
            // refresh as animated.
            activity.clusterManager!!.animating = true
            activity.refreshClubsInRegion()
        } else {
            // The position stays saved after a stop, so a rerun of this instance with an unmoved
            // camera refreshes at once.
            lastCameraPosition = activity.googleMap.cameraPosition
            handler.postDelayed(this, 200)
        }
    }
}
