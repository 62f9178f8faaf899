/*
 * Dagger module with no provider methods that only holds three open lateinit properties; reading
 * any of them before it is assigned throws UninitializedPropertyAccessException.
 */
package velrato.android.features.devices.injection.module

import dagger.Module
import velrato.android.features.devices.domain.model.BluetoothDevice
import velrato.android.features.devices.domain.model.jstyle.common.response.decoder.ActivityForDayDecoder
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus

@Module
open class JStyleServiceModule() {

    open lateinit var activityForDayDecoder: ActivityForDayDecoder
    open lateinit var model: BluetoothDevice.Model
    open lateinit var jStyleServiceBus: JStyleServiceBus
}
