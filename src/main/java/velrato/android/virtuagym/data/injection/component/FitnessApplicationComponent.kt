/*
 * Declares the application component: it joins the shared and GPS-tracking application contracts
 * and adds member injection of the application object and, through a catch-all overload, of any
 * other object.
 */
package velrato.android.virtuagym.data.injection.component

import velrato.android.common.injection.component.ApplicationComponent
import velrato.android.gps_tracking.component.GpsTrackingApplicationComponent
import velrato.android.virtuagym.Virtuagym

/**
 * Application-level component of the app: the shared bindings of ApplicationComponent, plus
 * injection of the objects that live outside any screen (the application itself, the module's
 * requesters, session handler and cleaner, receivers, services, sync workers and repositories).
 */
interface FitnessApplicationComponent : ApplicationComponent, GpsTrackingApplicationComponent {

    fun inject(virtuagym: Virtuagym)

    fun inject(target: Any)
}
