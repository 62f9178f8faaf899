/*
 * Supplies the app's own implementations to the shared application module. Each getter creates a
 * new object of the app's class and fills its @Inject members through the global
 * Injector.applicationComponent before returning it. That component must therefore already exist
 * when any getter runs, and every call yields a separate, freshly injected instance.
 */
package velrato.android.virtuagym.data.injection.module

import velrato.android.common.data.AppPackage
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.api.access.requester.IAccessRequester
import velrato.android.common.domain.api.club.requester.IClubRequester
import velrato.android.common.domain.api.user.requester.IUserRequester
import velrato.android.common.domain.cleaner.Cleaner
import velrato.android.common.domain.prefs.IClubPrefsDataMapper
import velrato.android.common.injection.module.ApplicationModule
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.access.FitnessSessionHandler
import velrato.android.virtuagym.domain.api.access.requester.FitnessAccessRequester
import velrato.android.virtuagym.domain.api.club.requester.FitnessClubRequester
import velrato.android.virtuagym.domain.api.user.requester.FitnessUserRequester
import velrato.android.virtuagym.domain.cleaner.FitnessCleaner
import velrato.android.virtuagym.domain.prefs.FitnessClubPrefsDataMapper

/**
 * The Virtuagym passed in goes only to ApplicationModule; getPackageName below does not use it.
 */
class FitnessApplicationModule(virtuagym: Virtuagym) : ApplicationModule(virtuagym) {
    override fun getPackageName(): AppPackage {
        // The package name is read from the global Virtuagym.instance, not from the constructor
        // argument, so that instance must already be set when this runs.
        return AppPackage(Virtuagym.instance.packageName)
    }

    /**
     * The requester getters declare nullable types, but the shown code never returns null.
     */
    override fun getAccessRequester(): IAccessRequester? {
        // apply runs the injection on the new object and then hands back that same object, so
        // callers receive it only after its members are set.
        return FitnessAccessRequester().apply {
            Injector.applicationComponent.inject(this)
        }
    }

    override fun getClubRequester(): IClubRequester? {
        return FitnessClubRequester().apply {
            Injector.applicationComponent.inject(this)
        }
    }

    override fun getUserRequester(): IUserRequester? {
        return FitnessUserRequester().apply {
            Injector.applicationComponent.inject(this)
        }
    }

    /**
     * The session handler and cleaner return non-null types, unlike the requesters, so callers can
     * rely on them being present.
     */
    override fun getApplicationSessionHandler(): SessionHandler {
        return FitnessSessionHandler().apply {
            Injector.applicationComponent.inject(this)
        }
    }

    override fun getApplicationCleaner(): Cleaner {
        return FitnessCleaner().apply {
            Injector.applicationComponent.inject(this)
        }
    }

    /**
     * Like the requesters, the prefs mapper is created and injected anew on each call.
     */
    override fun getClubPrefsDataMapper(): IClubPrefsDataMapper? {
        return FitnessClubPrefsDataMapper().apply {
            Injector.applicationComponent.inject(this)
        }
    }
}
