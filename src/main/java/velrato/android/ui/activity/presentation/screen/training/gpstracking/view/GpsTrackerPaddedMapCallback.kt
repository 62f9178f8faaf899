/*
 * Readies the map like the unpadded callback, but first applies a bottom-only padding converted
 * from dp to pixels.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import velrato.android.common.extensions.dpToPxFromFloat

class GpsTrackerPaddedMapCallback(
    val activity: GpsTrackerActivity,
    val cameraPadding: Float,
    val centerOnUser: Boolean,
    val showRoute: Boolean,
    val onCameraAnimated: () -> Unit,
    val onMapLoaded: () -> Unit,
) : OnMapReadyCallback {
    override fun onMapReady(googleMap: GoogleMap) {
        activity.mapView = googleMap
        val bottomPaddingPx = cameraPadding.dpToPxFromFloat(activity)
        // Only the bottom inset is nonzero, and it is set before configureMap so camera
        // positioning there already respects it.
        googleMap.setPadding(0, 0, 0, bottomPaddingPx)
        configureMap(centerOnUser, showRoute, googleMap, activity.applicationContext, onCameraAnimated)
        onMapLoaded()
    }
}
