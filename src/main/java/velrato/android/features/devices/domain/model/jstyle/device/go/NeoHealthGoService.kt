/*
 * Supplies the Neo Health Go variant of the JStyle service: its own dependency graph, its
 * injection and the preference that records the last sync time.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleService
import velrato.android.features.devices.injection.component.DaggerJStyleServiceComponent
import velrato.android.features.devices.injection.component.JStyleServiceComponent
import velrato.android.features.devices.injection.module.NeoHealthGoServiceModule
import javax.inject.Inject

class NeoHealthGoService : JStyleService() {

    private lateinit var component: JStyleServiceComponent

    @Inject lateinit var neoHealthGo: NeoHealthGo

    /**
     * Builds the component on the first call and returns that same one afterwards. inject reads
     * the field directly, so this must have run before inject.
     */
    public override fun getComponent(): JStyleServiceComponent {
        if (!::component.isInitialized) {
            component = DaggerJStyleServiceComponent.builder()
                    .applicationComponent(CommonInjector.applicationComponent)
                    .jStyleServiceModule(NeoHealthGoServiceModule())
                    .build()
        }
        return component
    }

    override fun inject() {
        super.inject()
        component.injectNeoHealthGoService(this)
    }

    override fun setLastSyncTimestamp() {
        val timestamp = Timestamp.Factory.now()
        // Stores the current time in milliseconds under the Neo Health Go key, replacing the
        // previous sync time.
        VelratoAppBase.prefs.setLong(timestamp.toMillis(), "device.neo_health_go.last_sync")
    }
}
