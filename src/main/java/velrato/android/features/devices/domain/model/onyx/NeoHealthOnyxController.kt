/*
 * Talks to the scale directly over GATT using the stored MAC, sends it a user profile, and
 * publishes every notified measurement on the measurement bus. measure builds the profile packet,
 * closes any earlier connection and opens a new one. The callback then goes from connect to
 * service discovery, enables notifications on the receive characteristic, and resends the profile
 * on the main looper until a characteristic write is confirmed. The callback reads the
 * controller's bluetoothGatt and userProfilePacket at run time, so a later measure call changes
 * what an older callback sees.
 */
package velrato.android.features.devices.domain.model.onyx

import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothProfile
import android.content.Context
import android.os.Handler
import android.os.Looper
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.unitsystem.WeightUnitSystem
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyx
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxActivityLevel
import velrato.android.features.devices.domain.model.onyx.model.NeoHealthOnyxMeasurementBus
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacket
import velrato.android.features.devices.domain.model.onyx.request.write.NeoHealthOnyxUserProfilePacketFactory
import velrato.android.libraries.bluetooth.BluetoothDeviceInteractor
import velrato.android.libraries.bluetooth.BluetoothEnabler
import velrato.android.logging.Logger
import java.util.UUID
import javax.inject.Inject

class NeoHealthOnyxController @Inject constructor() {

    @Inject
    lateinit var context: Context

    @Inject
    lateinit var neoHealthOnyx: NeoHealthOnyx

    @Inject
    lateinit var userProfilePacketFactory: NeoHealthOnyxUserProfilePacketFactory

    @Inject
    lateinit var neoHealthOnyxMeasurementBus: NeoHealthOnyxMeasurementBus

    /**
     * Lazy, because the injected context is only set after construction.
     */
    val bluetoothEnabler: BluetoothEnabler by lazy { BluetoothEnabler(context) }
    private val bluetoothDeviceInteractor: BluetoothDeviceInteractor by lazy { BluetoothDeviceInteractor(context) }

    /**
     * The current connection. Each measure call replaces it, and the resend loop stops once it no
     * longer matches its own gatt.
     */
    var bluetoothGatt: BluetoothGatt? = null
    /**
     * Rebuilt by each measure call. The resend loop reads it again on every send.
     */
    private var userProfilePacket: NeoHealthOnyxUserProfilePacket? = null

    /**
     * Gender and activity level must be non-null, or the assertions throw. The packet is built
     * even when the MAC turns out to be empty.
     */
    fun measure(gender: Gender?, age: Int, heightCm: Int) {
        val mac = neoHealthOnyx.macAddress
        val activityLevel = userProfilePacketFactory.neoHealthOnyx.getActivityLevel()
        // The unit byte is 2 for imperial and 1 for any other system.
        val unitSeparator = when (userProfilePacketFactory.weightUnitSystem) {
            WeightUnitSystem.IMPERIAL -> 2
            else -> 1
        }
        // LEVEL_TWO maps to 1, and every other level maps to 0.
        val activityLevelByte = when (activityLevel!!) {
            NeoHealthOnyxActivityLevel.LEVEL_TWO -> 1
            else -> 0
        }
        // FEMALE maps to 2 and any other gender to 1. For example, a woman at level two using
        // imperial units gives the packet (2, 1, height, age, 2).
        val genderByte = when (gender!!) {
            Gender.FEMALE -> 2
            else -> 1
        }
        userProfilePacket = NeoHealthOnyxUserProfilePacket(genderByte, activityLevelByte, heightCm, age, unitSeparator)

        // With an empty MAC, only a log line is written and no connection is attempted.
        if (mac.isEmpty()) {
            Logger.log("Invalid MAC")
        } else {
            val device: BluetoothDevice? = bluetoothDeviceInteractor.getRemoteDevice(mac)

            if (device == null) {
                Logger.log("Device not found.  Unable to connect.")
            } else {
                // Closing the old connection first keeps one GATT open. It also ends the old
                // resend loop, whose gatt no longer matches.
                bluetoothGatt?.let {
                    it.close()
                    bluetoothGatt = null
                }

                Logger.log("Connect GATT")
                // Passing false for autoConnect makes this a direct connection attempt.
                bluetoothGatt = device.connectGatt(context, false, object : BluetoothGattCallback() {

                    // Per-connection state of the resend loop. Both fields stay null until
                    // services are discovered.
                    private var profileWriteTask: Runnable? = null
                    private var handler: Handler? = null

                    override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
                        when (newState) {
                            BluetoothProfile.STATE_CONNECTED -> {
                                Logger.log("Connected to GATT server.")
                                // The rest of the setup waits for onServicesDiscovered.
                                bluetoothGatt!!.discoverServices()
                            }

                            BluetoothProfile.STATE_DISCONNECTED -> {
                                Logger.log("Disconnected from GATT server.")
                                // Removal is posted so it runs on the same thread as the resend loop.
                                handler?.post { profileWriteTask?.let { handler?.removeCallbacks(it) } }
                            }
                        }
                    }

                    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
                        if (status == BluetoothGatt.GATT_SUCCESS) {
                            Logger.log("onServicesDiscovered status: success")

                            // Writing the client configuration descriptor and enabling local
                            // notification are both needed before measurements arrive in
                            // onCharacteristicChanged.
                            val receiveCharacteristic = bluetoothGatt!!.getService(SERVICE_UUID).getCharacteristic(
                                RECEIVE_CHARACTERISTIC
                            )
                            val descriptor = receiveCharacteristic.getDescriptor(CLIENT_CONFIG_DESCRIPTOR)
                            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                            bluetoothGatt!!.writeDescriptor(descriptor)
                            bluetoothGatt!!.setCharacteristicNotification(receiveCharacteristic, true)

                            // The main looper keeps each send and each removal on one thread.
                            handler = Handler(Looper.getMainLooper())
                            // Resends the profile packet every 500 ms until a characteristic write is confirmed
                            profileWriteTask = object : Runnable {
                                override fun run() {
                                    // Ends the loop once this connection is no longer the current one.
                                    if (bluetoothGatt !== gatt) return
                                    bluetoothGatt?.let { _ ->
                                        userProfilePacket?.let { profilePacket ->
                                            Logger.log("Profile packet send")
                                            bluetoothGatt!!.getService(SERVICE_UUID).getCharacteristic(
                                                TRANSFER_CHARACTERISTIC
                                            ).let { transferCharacteristic ->
                                                transferCharacteristic.value = profilePacket.bytes
                                                bluetoothGatt!!.writeCharacteristic(transferCharacteristic)
                                            }
                                        }
                                    }
                                    // The task reschedules itself, even when nothing was
                                    // written, until a write is confirmed, the device
                                    // disconnects, or a newer connection replaces this one.
                                    handler!!.postDelayed(this, 500L)
                                }
                            }.also {
                                // The first send runs as soon as the main looper reaches it.
                                handler!!.post(it)
                            }
                        } else {
                            Logger.log("onServicesDiscovered status: failed")
                        }
                    }

                    override fun onCharacteristicWrite(
                        gatt: BluetoothGatt,
                        characteristic: BluetoothGattCharacteristic,
                        status: Int
                    ) {
                        // Any confirmed characteristic write stops the loop. profileWriteTask is
                        // set before the first write, so the assertion holds.
                        handler?.removeCallbacks(profileWriteTask!!)
                        super.onCharacteristicWrite(gatt, characteristic, status)
                    }

                    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
                        // The notification's raw bytes are handed over unparsed.
                        val measurement = NeoHealthOnyxNewMeasurement(characteristic.value)

                        Timestamp.Factory.now().let {
                            // This key differs from the SE's key, so the two models keep separate
                            // sync times.
                            VelratoAppBase.prefs.setLong(it.toMillis(), "device.neo_health_onyx.last_sync")
                        }

                        neoHealthOnyxMeasurementBus.sendMeasurement(measurement)
                    }
                })
            }
        }
    }

    companion object {
        /**
         * Each 16-bit short form is expanded with the Bluetooth base UUID, so "0000fff0" becomes
         * 0000fff0-0000-1000-8000-00805f9b34fb. 00002902 is the standard Client Characteristic
         * Configuration descriptor.
         */
        private val SERVICE_UUID = fromShortUuid("0000fff0")
        private val TRANSFER_CHARACTERISTIC = fromShortUuid("0000fff1")
        private val RECEIVE_CHARACTERISTIC = fromShortUuid("0000fff4")
        private val CLIENT_CONFIG_DESCRIPTOR = fromShortUuid("00002902")

        private fun fromShortUuid(uuid: String) = UUID.fromString("$uuid-0000-1000-8000-00805f9b34fb")
    }
}
