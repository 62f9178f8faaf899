package velrato.android.virtuagym.data.location

import velrato.android.common.data.RxBus
import rx.subjects.PublishSubject
import javax.inject.Inject

/**
 * Broadcasts events that are related to location settings to other classes.
 */
class LocationSettingsBus @Inject constructor() : RxBus() {
    /**
     * A single shared subject, so every LocationSettingsBus instance publishes to and observes the
     * same stream.
     */
    companion object {
        @JvmField
        val locationSettingsSubject : PublishSubject<Boolean> = PublishSubject.create()
    }
}
