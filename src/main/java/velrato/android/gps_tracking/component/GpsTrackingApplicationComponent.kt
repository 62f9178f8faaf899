/*
 * Declares what the GPS tracking code needs from an application component. Any implementation can
 * inject a GpsTrackingSessionService.
 */
package velrato.android.gps_tracking.component

import velrato.android.gps_tracking.service.GpsTrackingSessionService

/**
 * The application-wide component as the GPS tracking part sees it: it injects the tracking service.
 */
interface GpsTrackingApplicationComponent {

    fun inject(service: GpsTrackingSessionService)
}
