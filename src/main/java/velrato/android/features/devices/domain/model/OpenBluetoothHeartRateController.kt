package velrato.android.features.devices.domain.model

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.libraries.bluetooth.model.BLEDevice
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.UUID
import javax.inject.Inject

/**
 * Measures heart rate with any strap that offers the standard Bluetooth heart rate service
 * (0x180D): Neo Health Pulse and Beat, Polar, Garmin, Myzone and other open devices.
 */
class OpenBluetoothHeartRateController @Inject constructor() {

    interface Listener {
        fun onConnecting()
        fun onDeviceNotFound()
        fun onEnablingBluetoothFailed()
        fun onPermissionDenied()
        fun onMeasuringActivated()
        fun onHeartRateChanged(heartRate: Int)
        fun onDisconnected()
    }

    @Inject lateinit var context: Context

    var listener: Listener? = null

    /** The device whose stored MAC address is connected to. */
    var device: BluetoothDevice? = null

    /** Whether the readings are being recorded; the session switches it on once recording starts. */
    var isRecordingEnabled = false

    val bleClient: BluetoothDeviceInteractor by lazy { BluetoothDeviceInteractor(context) }
    private val bluetoothEnabler by lazy { BluetoothEnabler(context) }
    private val mainHandler = Handler(Looper.getMainLooper())
    private var isActivated = false

    fun startMeasuring() {
        val macAddress = device?.macAddress
        if (macAddress.isNullOrEmpty()) {
            listener?.onDeviceNotFound()
            return
        }
        val isPermissionGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        if (!isPermissionGranted) {
            listener?.onPermissionDenied()
            return
        }
        CoroutineScope(Dispatchers.Main).launch {
            if (!bluetoothEnabler.enableBluetooth()) {
                listener?.onEnablingBluetoothFailed()
                return@launch
            }
            isActivated = false
            bleClient.connect(
                device = BLEDevice(
                    macAddress = macAddress,
                    serviceUUID = HEART_RATE_SERVICE_UUID,
                    transferCharacteristicUUID = HEART_RATE_MEASUREMENT_UUID,
                    receiveCharacteristicUUID = HEART_RATE_MEASUREMENT_UUID,
                    receiveDescriptorUUID = CLIENT_CHARACTERISTIC_CONFIG_UUID
                ),
                listener = bleListener
            )
        }
    }

    private val bleListener = object : BluetoothDeviceInteractor.Listener {
        override fun onDeviceNotFound() = onMain { listener?.onDeviceNotFound() }

        override fun onConnecting() = onMain { listener?.onConnecting() }

        override fun onConnectionReady() = Unit

        override fun onConnectionLost() = onMain { listener?.onDisconnected() }

        /**
         * Bit 0 of the flags byte tells whether the heart rate is a 16 bit or an 8 bit value,
         * right after the flags.
         */
        override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
            @Suppress("DEPRECATION")
            val flags = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0) ?: return
            val format = if (flags and 0x01 != 0) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
            @Suppress("DEPRECATION")
            val heartRate = characteristic.getIntValue(format, 1) ?: return
            onMain {
                if (!isActivated) {
                    isActivated = true
                    listener?.onMeasuringActivated()
                }
                listener?.onHeartRateChanged(heartRate)
            }
        }
    }

    private fun onMain(action: () -> Unit) {
        mainHandler.post(action)
    }

    companion object {
        val HEART_RATE_SERVICE_UUID: UUID = UUID.fromString("0000180d-0000-1000-8000-00805f9b34fb")
        val HEART_RATE_MEASUREMENT_UUID: UUID = UUID.fromString("00002a37-0000-1000-8000-00805f9b34fb")
        val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
    }
}
