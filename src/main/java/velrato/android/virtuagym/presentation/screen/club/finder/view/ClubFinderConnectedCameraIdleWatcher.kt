/*
 * Polls the map camera every 200ms through the given handler. Once two consecutive samples are
 * equal it marks the cluster manager as animating and refreshes the clubs for the visible region,
 * following the same steps as the club location watcher.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.os.Handler

import com.google.android.gms.maps.model.CameraPosition

class ClubFinderConnectedCameraIdleWatcher(private val activity: ClubFinderActivity,
                                                                    private val handler: Handler) : Runnable {

    private var lastCameraPosition: CameraPosition? = null

    /**
     * Every 200ms, checks if the map has stopped moving. If the last and current camera positions are equal, the map has
     * stopped moving. After that, the runnable updates the clubs visible in this map region and stops calling itself.
     */
    override fun run() {
        // The loop stops only when two samples taken 200ms apart are equal. While the camera keeps
        // moving, it reposts forever.
        if (activity.googleMap.cameraPosition == lastCameraPosition) {
            // Set before the refresh, so refreshClubsInRegion already sees animating as true.
            activity.clusterManager!!.animating = true
            activity.refreshClubsInRegion()
        } else {
            lastCameraPosition = activity.googleMap.cameraPosition
            handler.postDelayed(this, 200)
        }
    }
}
