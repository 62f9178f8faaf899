/*
 * Polls the map camera every 200ms on the given handler and, once two samples match, has the
 * cluster manager regroup its items for the current projection, then stops reposting.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.os.Handler

import com.google.android.gms.maps.model.CameraPosition

class ClubFinderClusterCameraIdleWatcher(private val activity: ClubFinderActivity, private val handler: Handler) : Runnable {
    private var lastCameraPosition: CameraPosition? = null

    // Repeats every 200ms until the camera has stopped moving, then lets the cluster manager recluster.
    override fun run() {
        // The first run always reposts because lastCameraPosition starts null.
        if (activity.googleMap.cameraPosition == lastCameraPosition) {
            // Unlike the club-refreshing watchers, this one leaves the animating flag unchanged.
            activity.clusterManager!!.onCameraIdle()
        } else {
            lastCameraPosition = activity.googleMap.cameraPosition
            handler.postDelayed(this, 200)
        }
    }
}
