/*
 * Reacts to result messages from the scale SDK, and the mode fixed at construction decides what
 * each message triggers. Mode 1 passes a new mode-0 instance to initSdk on the controller's
 * scaleApi. Mode 0 then starts Bluetooth device discovery once that call reports "success". Any
 * other mode logs the connection and posts Unit to NeoHealthOnyxMeasurementBus.connectedChannel.
 * Modes 0 and 1 both force-unwrap controller.scaleApi, so it must be set before they run.
 */
package velrato.android.features.devices.domain.model.onyx

import android.content.Context
import androidx.camera.core.internal.SharedFunctions
import com.dravanex.qnble.scanner.BleScanService
import com.dravanex.qnble.scanner.ScanConfigManager
import com.dravanex.qnble.utils.BleUtils
import com.dravanex.qnble.utils.QNLogUtils
import com.qn.device.constant.CheckStatus
import com.qn.device.listener.QNResultCallback
import com.qn.device.out.QNBleApi
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.logging.Logger

class NeoHealthOnyxScaleCallback(
    val controller: NeoHealthOnyxSeController,
    val mode: Int,
) : QNResultCallback {

    /**
     * In mode 0, a null message or any text other than "success" does nothing; modes 1 and above
     * ignore the message text entirely.
     */
    override fun onResult(message: String?) {
        when (mode) {
            // Starts the device discovery once the previous call reported success
            0 -> {
                if (message == "success") {
                    // Throws a NullPointerException if the controller has no scaleApi at this
                    // point.
                    val scaleApi = controller.scaleApi!!
                    val callback = SharedFunctions(4)
                    val status: CheckStatus
                    // If the SDK is not initialised, no scan starts: the status becomes
                    // ERROR_NOT_INIT_SDK and is still reported to callback at the end.
                    if (!QNBleApi.sdkInitialized) {
                        QNBleApi.lastStatus = CheckStatus.ERROR_NOT_INIT_SDK
                        QNLogUtils.c(
                            "QNBleApi-qnsdkX-2.8.14",
                            "startBleDeviceDiscovery\u8fd8\u672a\u521d\u59cb\u5316\u5c31\u8c03\u7528\u4e86\u6b64\u65b9\u6cd5"
                        )
                        status = QNBleApi.lastStatus
                    } else {
                        // A missing discovery listener or receiver sends its own error message to
                        // callback and returns early, so the shared report at the end is skipped.
                        if (scaleApi.discoveryListener == null || scaleApi.deviceDiscoveryReceiver == null) {
                            QNBleApi.lastStatus = CheckStatus.ERROR_MISS_DISCOVERY_LISTENER
                            QNBleApi.lastStatus.code
                            callback.onResult(QNBleApi.lastStatus.msg)
                            QNLogUtils.c(
                                "QNBleApi-qnsdkX-2.8.14",
                                "startBleDeviceDiscovery--\u4f46\u662f\u6ca1\u6709\u8bbe\u7f6e\u626b\u63cf\u76d1\u542c"
                            )
                            return
                        }
                        // checkBle is given callback, and a failed check returns here without the
                        // shared report below.
                        if (!scaleApi.checkBle(callback)) {
                            QNLogUtils.c(
                                "QNBleApi-qnsdkX-2.8.14",
                                "startBleDeviceDiscovery--\u84dd\u7259\u68c0\u6d4b\u672a\u901a\u8fc7\uff0c\u672a\u5f00\u542f\u626b\u63cf"
                            )
                            return
                        }
                        ScanConfigManager.b().a
                        val context: Context = scaleApi.appContext
                        // The scan is started with the application context held by scaleApi and
                        // the "qn-sdk-scan" string.
                        BleScanService.a(context, "qn-sdk-scan", BleUtils.g(context))
                        QNLogUtils.a
                        status = CheckStatus.OK
                        // QNBleApi.lastStatus holds the last status, so the final report reads the same
                        // value in both branches.
                        QNBleApi.lastStatus = status
                    }
                    status.code
                    // Only the not-initialised path and the successful scan path reach this line,
                    // so the message sent is either ERROR_NOT_INIT_SDK's or OK's.
                    callback.onResult(QNBleApi.lastStatus.msg)
                }
            }

            // Hands a new callback in mode 0 to the scale api
            1 -> controller.scaleApi!!.initSdk(NeoHealthOnyxScaleCallback(controller, 0))

            // Signals that the scale is connected
            else -> {
                Logger.logWithTag("connected", "bluetoothDebug")
                // connectedChannel is a rendezvous channel, so trySend succeeds only when a
                // receiver is already waiting; otherwise the signal is dropped without suspending.
                NeoHealthOnyxMeasurementBus.connectedChannel.trySend(Unit)
            }
        }
    }
}
