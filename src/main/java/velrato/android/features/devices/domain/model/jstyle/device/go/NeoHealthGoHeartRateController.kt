/*
 * Connects to the band over Bluetooth LE to stream live heart rate, and keeps that link alive.
 * startMeasuring runs start on an IO coroutine, which checks permission and Bluetooth and then
 * connects with the inner BLEListener. The listener's callbacks update the shared flags
 * isConnecting, isActivatingMeasuring and isConnectionReady, and they drive the command exchange:
 * turn on real-time mode, wait for the acknowledgement, send start measuring, then forward each
 * reading. A periodic watchdog from startReconnecting reads the same flags to decide whether to
 * wait or call start again.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import android.Manifest
import android.bluetooth.BluetoothGattCharacteristic
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.content.ContextCompat
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.features.devices.domain.model.jstyle.common.protocol.JStyleProtocol
import velrato.android.features.devices.domain.model.jstyle.common.request.write.StartStopHeartRateMeasuring
import velrato.android.features.devices.domain.model.jstyle.common.request.write.TurnOnOffRealTimeHeartRateMode
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.libraries.bluetooth.model.BLEDevice
import velrato.android.libraries.bluetooth.model.Packet
import velrato.android.logging.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.internal.util.ScalarSynchronousSingle
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.ceil

/**
 * Manage connection with device only for heart rate measuring.
 */
class NeoHealthGoHeartRateController @Inject constructor() {

    /**
     * Receives connection and measuring changes. Calls from BLEListener arrive on the main thread,
     * while onPermissionDenied and onConnectionFailed come on whatever thread runs start.
     */
    interface Listener {
        fun onDisconnected()
        fun onReconnecting()
        fun onPermissionDenied()
        fun onConnecting()
        fun onConnectionFailed()
        fun onMeasuringActivated()
        fun onMeasuringStarted()
        fun onHeartRateChanged(heartRate: Int)
    }

    @Inject lateinit var neoHealthGo: NeoHealthGo
    @Inject lateinit var context: Context

    var listener: Listener? = null
    /**
     * Passed to the interactor's disconnect once the band acknowledges a requested stop.
     */
    var disconnectListener: BluetoothDeviceInteractor.DisconnectListener? = null

    private val bluetoothEnabler by lazy { BluetoothEnabler(context) }
    val bluetoothDeviceInteractor by lazy { BluetoothDeviceInteractor(context) }
    private val bleListener = BLEListener()
    private var reconnectSubscription: Subscription? = null

    /**
     * Set while the interactor reports connecting. The watchdog waits up to six ticks on it before
     * it calls start again.
     */
    private var isConnecting = false
    /**
     * True from sending the real-time mode command until the first heart rate reading. The
     * watchdog waits up to nine ticks on it.
     */
    private var isActivatingMeasuring = false
    /**
     * Becomes true only when measuring is activated, and the watchdog stops itself when it sees
     * it.
     */
    var isConnectionReady = false
    /**
     * When set, the acknowledgement of the start/stop measuring command (first byte 25)
     * disconnects the device.
     */
    var isStopRequested = false
    /**
     * Decides whether a lost or missing device leads to a reconnect or to onDisconnected.
     */
    var shouldReconnect = false

    /** Whether the readings are being recorded; the session switches it on once recording starts. */
    var isRecordingEnabled = false

    /** Starts connecting and measuring without holding up the caller. */
    fun startMeasuring() {
        // Each call launches start on the IO dispatcher and returns at once.
        CoroutineScope(Dispatchers.IO).launch { start() }
    }

    /**
     * Checks permission and Bluetooth, resets the three state flags and asks the interactor to
     * connect. Results arrive later through BLEListener. The watchdog also calls it, from
     * runBlocking.
     */
    suspend fun start() {
        // BLUETOOTH_CONNECT is a runtime permission only from Android 12 (API S). Below that level
        // the check is skipped and access counts as granted.
        val isPermissionGranted = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED
        } else {
            true
        }

        // This value is logged on every call, whatever the SDK level, and plays no part in the
        // decision below.
        val permissionCheck = ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT)
        net.openid.appauth.internal.Logger.getInstance().log(Log.INFO, null, "bluetoothlog: BLUETOOTH_CONNECT: $permissionCheck")

        if (!isPermissionGranted) {
            listener?.onPermissionDenied()
            return
        }

        // If Bluetooth can't be enabled, the listener hears onConnectionFailed and no connection
        // is tried.
        val enabled = bluetoothEnabler.enableBluetooth()
        if (enabled) {
            // Clearing the flags lets a retried start begin from a clean state rather than one
            // left by a failed attempt.
            isConnecting = false
            isActivatingMeasuring = false
            isConnectionReady = false

            // The band is addressed by its stored MAC and by the JStyle service, write, notify and
            // descriptor UUIDs.
            val device = BLEDevice(
                macAddress = neoHealthGo.macAddress,
                serviceUUID = JStyleProtocol.serviceUuid,
                transferCharacteristicUUID = JStyleProtocol.writeCharacteristicUuid,
                receiveCharacteristicUUID = JStyleProtocol.notifyCharacteristicUuid,
                receiveDescriptorUUID = JStyleProtocol.descriptorUuid
            )

            bluetoothDeviceInteractor.connect(
                device = device,
                listener = bleListener
            )
        } else {
            listener?.onConnectionFailed()
        }
    }

    /**
     * Starts a watchdog that first fires after one second and then every five seconds. With these
     * numbers it tolerates ceil(30/5) = 6 ticks of connecting and ceil(45/5) = 9 ticks of
     * activating before it restarts. Both tick counters live in this closure.
     */
    private fun startReconnecting() {
        // Any earlier watchdog is cancelled first, so a new call replaces it.
        stopReconnecting()
        val retryInterval = 5
        val timeout = 30
        val connectingIntervals = ceil(timeout / retryInterval.toDouble()).toInt()
        val timeoutActivating = 45
        val activatingIntervals = ceil(timeoutActivating / retryInterval.toDouble()).toInt()
        var connectingTick = 0
        var activatingTick = 0

        reconnectSubscription = Observable
            .interval(1, retryInterval.toLong(), TimeUnit.SECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({
                // Branches are tried in order. Connecting or activating within its allowance is
                // waited out, a ready link ends the watchdog, and anything else restarts. For
                // example, with isConnecting stuck, ticks 0–5 only count and the seventh tick
                // calls start.
                when {
                    isConnecting && connectingTick < connectingIntervals -> {
                        Logger.logWithTag("HeartRateController : reconnect : already connecting : $connectingTick", null)
                        connectingTick++
                    }
                    isActivatingMeasuring && activatingTick < activatingIntervals -> {
                        Logger.logWithTag("HeartRateController : reconnect : already activating measuring : $activatingTick", null)
                        activatingTick++
                    }
                    isConnectionReady -> {
                        Logger.logWithTag("HeartRateController : reconnect : connection ready", null)
                        stopReconnecting()
                    }
                    else -> {
                        Logger.logWithTag("HeartRateController : reconnect : start", null)
                        connectingTick = 0
                        activatingTick = 0

                        // runBlocking bridges to the suspending start and holds this IO thread
                        // until start returns. start only requests the connection.
                        runBlocking {
                            start()
                        }
                    }
                }
            }, OnErrorLogException())
    }

    /**
     * Unsubscribes and clears the field only while the subscription is still live.
     */
    fun stopReconnecting() {
        reconnectSubscription?.let {
            if (!it.isUnsubscribed) {
                reconnectSubscription!!.unsubscribe()
                reconnectSubscription = null
            }
        }
    }

    /**
     * Turns interactor events into flag updates, device commands and listener calls.
     */
    inner class BLEListener : BluetoothDeviceInteractor.Listener {

        /**
         * A missing device ends the connect attempt. With shouldReconnect the watchdog starts;
         * otherwise the listener hears onDisconnected.
         */
        override fun onDeviceNotFound() {
            isConnecting = false
            if (shouldReconnect) {
                runOnMainThread { listener?.onReconnecting() }
                startReconnecting()
            } else {
                runOnMainThread { listener?.onDisconnected() }
            }
        }

        override fun onConnecting() {
            isConnecting = true
            runOnMainThread { listener!!.onConnecting() }
        }

        /**
         * The watchdog started here acts as an activation timeout. If no reading clears
         * isActivatingMeasuring within about 45 seconds, start runs again.
         */
        override fun onConnectionReady() {
            isConnecting = false

            Logger.logWithTag("NeoHealthGoHeartRateController : activate measuring", null)
            Logger.logWithTag("NeoHealthGoHeartRateController : send turn on heart rate mode command", null)

            startReconnecting()
            // Set well before the watchdog's first tick, which comes one second later.
            isActivatingMeasuring = true
            bluetoothDeviceInteractor.sendPacket(TurnOnOffRealTimeHeartRateMode().bleData)
            // onMeasuringStarted fires as soon as the command is sent, before the band has
            // acknowledged it.
            runOnMainThread { listener!!.onMeasuringStarted() }
        }

        /**
         * Both readiness flags drop so the watchdog does not take the old link for a ready one.
         */
        override fun onConnectionLost() {
            isActivatingMeasuring = false
            isConnectionReady = false

            if (shouldReconnect) {
                runOnMainThread { listener?.onReconnecting() }
                startReconnecting()
            } else {
                runOnMainThread { listener?.onDisconnected() }
            }
        }

        override fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic) {
            // Parsing moves onto the main thread, so the listener calls below happen there without
            // runOnMainThread.
            ScalarSynchronousSingle.create(characteristic)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ bluetoothGattCharacteristic ->
                    val packet = Packet(bluetoothGattCharacteristic.value)
                    val data = packet.bytes
                    Logger.logWithTag("HeartRateController : $packet", null)
                    // The first byte names the command being answered. Other codes are only
                    // logged.
                    when (data[0]) {
                        // Response to the real-time heart rate mode command, also carries the heart rate values
                        44.toByte() -> {
                            // A second byte of zero acknowledges the mode command, and only during
                            // activation does it lead to the start measuring command.
                            if (data[1] == ZERO.toByte()) {
                                Logger.logWithTag("NeoHealthGoHeartRateController : OK : TURN_ON_OFF_REAL_TIME_HEART_RATE_MODE", null)
                                if (isActivatingMeasuring) {
                                    Logger.logWithTag("NeoHealthGoHeartRateController : send start heart rate measuring command", null)
                                    bluetoothDeviceInteractor.sendPacket(StartStopHeartRateMeasuring(true).bleData)
                                }
                            } else {
                                // Any other second byte is a reading. The first one seen during
                                // activation marks the link ready and ends the watchdog.
                                if (isActivatingMeasuring) {
                                    Logger.logWithTag("NeoHealthGoHeartRateController : measuring activated", null)

                                    stopReconnecting()
                                    isActivatingMeasuring = false
                                    isConnectionReady = true
                                    listener!!.onMeasuringActivated()
                                }

                                // The value sits at offset 1. It is read as 16-bit unsigned when
                                // bit 0x01 of the characteristic properties is set, else as one
                                // unsigned byte.
                                val offsetType = if ((bluetoothGattCharacteristic.properties and 0x01) != 0) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
                                val value = bluetoothGattCharacteristic.getIntValue(offsetType, 1)

                                listener!!.onHeartRateChanged(value)
                            }
                        }
                        // Response to the start/stop heart rate measuring command
                        25.toByte() -> {
                            Logger.logWithTag("NeoHealthGoHeartRateController : OK : START_STOP_HEART_RATE_MEASURING", null)

                            // The same acknowledgement answers both start and stop, so it
                            // disconnects only when a stop was requested.
                            if (isStopRequested) {
                                bluetoothDeviceInteractor.disconnect(disconnectListener)
                            }
                        }
                    }
                }, OnErrorLogException())
        }

        /**
         * Emits ZERO as a dummy value on the main thread, so the action runs there. Errors are
         * logged.
         */
        private fun runOnMainThread(action: Action1<Int>) {
            ScalarSynchronousSingle.create(ZERO)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(action, OnErrorLogException())
        }
    }

    companion object {
        /**
         * Serves as the success code in mode acknowledgements and as the dummy payload in
         * runOnMainThread.
         */
        const val ZERO = 0
    }
}
