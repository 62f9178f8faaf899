/*
 * Holds the shared service, characteristic and descriptor UUIDs for the JStyle Bluetooth protocol,
 * each built by expanding a short form onto the Bluetooth base UUID.
 */
package velrato.android.features.devices.domain.model.jstyle.common.protocol

import java.util.UUID
import kotlin.jvm.JvmField

@Suppress("PropertyName")
open class JStyleProtocol {
    companion object {
        @JvmField
        val serviceUuid: UUID = fromShortUuid("0000fff0")
        @JvmField
        val writeCharacteristicUuid: UUID = fromShortUuid("0000fff6")
        @JvmField
        val notifyCharacteristicUuid: UUID = fromShortUuid("0000fff7")
        /**
         * 0x2902 is the standard Client Characteristic Configuration descriptor.
         */
        @JvmField
        val descriptorUuid: UUID = fromShortUuid("00002902")

        /**
         * Appends the base UUID suffix, so "0000fff0" becomes
         * 0000fff0-0000-1000-8000-00805f9b34fb. The argument must be eight hex digits for the
         * result to take that form.
         */
        fun fromShortUuid(uuid: String): UUID =
            UUID.fromString("$uuid-0000-1000-8000-00805f9b34fb")
    }
}
