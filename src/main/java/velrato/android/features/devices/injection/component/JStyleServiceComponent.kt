/*
 * Declares one member injection method per JStyle service class; the implementing component fills
 * the injected fields of the service passed in.
 */
package velrato.android.features.devices.injection.component

import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleService
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGoService

/**
 * Injects the JStyle band services.
 */
interface JStyleServiceComponent {
    fun injectJStyleService(jStyleService: JStyleService)
    fun injectNeoHealthGoService(neoHealthGoService: NeoHealthGoService)
}
