package velrato.android.features.devices.domain.model.onyx

import a.a.a.d.WeightUnits
import android.annotation.SuppressLint
import android.content.Context
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.scanner.ScanConfigManager
import com.dravanex.qnble.utils.QNLogUtils
import com.qn.device.listener.QNBleDeviceDiscoveryListener
import com.qn.device.out.QNBleApi
import com.qn.device.out.QNBleDevice
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxSe
import velrato.android.libraries.bluetooth.BleDeviceScanCallback
import velrato.android.libraries.bluetooth.BluetoothDeviceScanner
import velrato.android.libraries.bluetooth.BluetoothEnabler
import javax.inject.Inject

class NeoHealthOnyxSeController @Inject constructor() {

    companion object {
        /**
         * Listeners use this for any body item the scale does not report, so missing values become
         * 0.
         */
        const val DEFAULT_VALUE = 0
    }

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var neoHealthOnyxSe: NeoHealthOnyxSe

    @Inject
    lateinit var neoHealthOnyxMeasurementBus: NeoHealthOnyxMeasurementBus

    @Inject
    lateinit var userDetails: UserDetails

    private val bluetoothEnabler: BluetoothEnabler by lazy { BluetoothEnabler(context) }

    var scaleApi: QNBleApi? = null

    /**
     * Returns the weight in the user's unit. For KG, weightInKg passes through unchanged. For LBS,
     * scaleApi must be set, or checkNotNull throws IllegalStateException.
     */
    fun toUserWeight(weightInKg: Float): Weight {
        val value: Float
        val unit: WeightUnit

        when (userDetails.weightUnit) {
            WeightUnit.LBS -> {
                unit = WeightUnit.LBS
                checkNotNull(scaleApi)
                // The pound value is formatted with its unit, which is stripped before parsing
                val weightWithUnit = WeightUnits.formatKgAsLb(weightInKg.toDouble()) + "lb"
                // Every ASCII letter is removed, not just the "lb" suffix. Any other non-numeric
                // character left in the string makes toFloat throw NumberFormatException.
                value = Regex("[A-Za-z]").replace(weightWithUnit, "").toFloat()
            }
            else -> {
                unit = WeightUnit.KG
                value = weightInKg
            }
        }

        return Weight(value, unit)
    }

    /**
     * Validates the app id, then initialises the scale SDK and starts its device discovery through
     * the chained [NeoHealthOnyxScaleCallback] modes (1, then 0).
     */
    fun measureWeight() {
        if (scaleApi == null) {
            scaleApi = QNBleApi.getInstance(context)
        }
        scaleApi!!.validateAppId(NeoHealthOnyxScaleCallback(this, 1))
    }

    /**
     * Does nothing when scaleApi is null.
     */
    fun stopDeviceDiscovery() {
        scaleApi?.let { api ->
            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "进入stopBleDeviceDiscovery")
            ScanConfigManager.b().a
            val connectedDevice: QNBleDevice? = api.connectedDevice
            if (connectedDevice != null) {
                val muDiscoveryListener: QNBleDeviceDiscoveryListener? = api.discoveryListener
                if (muDiscoveryListener != null) {
                    // For these device type values, the discovery listener's onStopScan() is called and the
                    // method returns before the scan service is stopped.
                    when (connectedDevice.maxWeightCount) {
                        120, 121, 123, 124 -> {
                            muDiscoveryListener.onStopScan()
                            QNBleApi.lastStatus.getCode()
                            QNBleApi.lastStatus.getMsg()
                            QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "是广播秤 return")
                            return
                        }
                    }
                }
            }
            val bleDeviceDiscoveryReceiver = api.deviceDiscoveryReceiver
            if (bleDeviceDiscoveryReceiver != null) {
                // Stops the scan service and drops the pending scan timeout, so no further scan work
                // stays scheduled.
                BleScanService.b(bleDeviceDiscoveryReceiver.context, "qn-sdk-scan")
                bleDeviceDiscoveryReceiver.handler.removeCallbacks(bleDeviceDiscoveryReceiver.scanTimeout)
                QNLogUtils.c("QNBleApi-qnsdkX-2.8.14", "stopBleDeviceDiscovery--停止蓝牙扫描")
            }
            QNBleApi.lastStatus.getCode()
            QNBleApi.lastStatus.getMsg()
        }
    }

    private var scanCallback: BleDeviceScanCallback? = null

    /**
     * Scans for Bluetooth LE devices nearby, reporting each address once, and hands the scale
     * SDK's discoveries to the same listener.
     */
    @SuppressLint("MissingPermission")
    fun findDevices(listener: Listener) {
        scaleApi?.setBleDeviceDiscoveryListener(FindDevicesListener(listener))
        val scanner = BluetoothDeviceScanner(context).bluetoothAdapter?.bluetoothLeScanner ?: return
        val found = HashSet<String>()
        val callback = BleDeviceScanCallback { device, _, _ ->
            if (found.add(device.address)) {
                listener.onDeviceFound(device.address)
            }
        }
        scanCallback = callback
        scanner.startScan(callback)
    }

    /** Stops the scan of [findDevices] and the scale's discovery. */
    @SuppressLint("MissingPermission")
    fun disconnect() {
        scanCallback?.let { BluetoothDeviceScanner(context).bluetoothAdapter?.bluetoothLeScanner?.stopScan(it) }
        scanCallback = null
        stopDeviceDiscovery()
    }

    /**
     * Receives the MAC address of each scanned device.
     */
    interface Listener {
        fun onDeviceFound(mac: String)
    }
}
