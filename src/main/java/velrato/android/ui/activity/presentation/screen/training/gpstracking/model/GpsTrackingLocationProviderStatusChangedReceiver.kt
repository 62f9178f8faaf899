/*
 * Reacts to location provider change broadcasts by checking whether the GPS provider is on. It
 * writes that result into the session state owned by GpsTrackingSessionService.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import velrato.android.gps_tracking.domain.model.state.GpsTrackingSessionState
import velrato.android.gps_tracking.service.GpsTrackingSessionService
import kotlinx.coroutines.flow.MutableStateFlow

class GpsTrackingLocationProviderStatusChangedReceiver : BroadcastReceiver() {
    var gpsEnabled = false
    /**
     * This is the service's own MutableStateFlow, so writes here reach every collector of the
     * session state.
     */
    val state: MutableStateFlow<GpsTrackingSessionState> = GpsTrackingSessionService.sessionState

    override fun onReceive(context: Context, intent: Intent) {
        intent.action?.let {
            if (Regex(LocationManager.PROVIDERS_CHANGED_ACTION).matches(it)) {
                val locManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                gpsEnabled = locManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                // copy keeps every other field and replaces only isFirstEntryAfterPause with the
                // current GPS on or off reading.
                state.value = state.value.copy(isFirstEntryAfterPause = gpsEnabled)
            }
        }
    }

    companion object
}
