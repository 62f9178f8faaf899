package velrato.android.virtuagym.presentation.screen.club.finder.view

import android.os.Handler

import com.google.android.gms.maps.model.CameraPosition

class SearchAnimationEndRunnable(private val activity: ClubFinderActivity,
                                 private val handler: Handler) : Runnable {

    private var lastCameraPosition: CameraPosition? = null

    /**
     * Every 200ms, checks if the map has stopped moving. If the last and current camera positions are equal, the map has
     * stopped moving. After that, the runnable updates the clubs visible in this map region and stops calling itself.
     */
    override fun run() {
        // An unmoved camera between two samples 200ms apart counts as the end of the search
        // animation. The refresh runs before animating is turned back on.
        if (activity.googleMap.cameraPosition == lastCameraPosition) {
            activity.refreshClubsInRegion()
            activity.clusterManager!!.animating = true
        } else {
            lastCameraPosition = activity.googleMap.cameraPosition
            handler.postDelayed(this, 200)
        }
    }
}
