/*
 * Stores the ready map on the activity, runs the shared setup with the centering and route flags,
 * then fires the loaded callback.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

class GpsTrackerMapCallback(
    val activity: GpsTrackerActivity,
    val centerOnUser: Boolean,
    val showRoute: Boolean,
    val onCameraAnimated: () -> Unit,
    val onMapLoaded: () -> Unit,
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        // Assigned before setup, so the activity already holds the map.
        activity.mapView = googleMap
        configureMap(centerOnUser, showRoute, googleMap, activity.applicationContext, onCameraAnimated)
        onMapLoaded()
    }
}
