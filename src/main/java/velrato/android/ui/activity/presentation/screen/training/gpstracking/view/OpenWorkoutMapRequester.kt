/*
 * Acts as a function of MapView, so it can be passed where a map-view callback is expected. Each
 * call requests the map with a padded-map callback built from the stored activity, zoom, flags and
 * two actions.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.view

import com.google.android.gms.maps.MapView

// Requests the map asynchronously and hands the screen state to the map-ready callback.
internal class OpenWorkoutMapRequester(
    val activity: GpsTrackerActivity,
    val zoom: Float,
    val isEnabled: Boolean,
    val isVisible: Boolean,
    val onPrimaryAction: () -> Unit,
    val onSecondaryAction: () -> Unit,
) : (MapView) -> Unit {

    /**
     * Every invocation issues a new getMapAsync request with a freshly built callback.
     */
    override fun invoke(mapView: MapView) {
        mapView.getMapAsync(
            GpsTrackerPaddedMapCallback(
                activity,
                zoom,
                isEnabled,
                isVisible,
                onPrimaryAction,
                onSecondaryAction,
            ),
        )
    }
}
