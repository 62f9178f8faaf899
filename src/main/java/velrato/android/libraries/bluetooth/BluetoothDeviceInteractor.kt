/*
 * Drives one GATT session for a device given by its MAC address and UUIDs. connect resolves the
 * remote device, closes any earlier session and opens a new one with gattCallback. The callback
 * starts service discovery once the link is up, turns on notifications for the receive
 * characteristic and writes its descriptor; only after that write does it report the connection
 * ready. sendPacket writes through the same gatt and device fields. The public methods and the
 * callback share gatt, isConnected and isDisconnectRequested, and a requested disconnect only
 * finishes when the callback sees the disconnected state.
 */
package velrato.android.libraries.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.content.Context
import velrato.android.libraries.bluetooth.model.BLEDevice

/**
 * Talks to one Bluetooth LE device over GATT: connects, turns on notifications of its receive
 * characteristic, writes packets to its transfer characteristic and disconnects.
 */
@SuppressLint("MissingPermission")
class BluetoothDeviceInteractor(private val context: Context) {

    /**
     * onConnecting is called directly from connect; the other callbacks come from gattCallback.
     * onDeviceNotFound covers both an address that can't be resolved and a discovery that failed
     * or lacks the receive characteristic.
     */
    interface Listener {
        fun onDeviceNotFound()
        fun onConnecting()
        fun onConnectionReady()
        fun onConnectionLost()
        fun onCharacteristicChanged(characteristic: BluetoothGattCharacteristic)
    }

    /**
     * Called once, when a disconnect asked for through disconnect() has completed; the field
     * holding it is cleared after the call.
     */
    interface DisconnectListener {
        fun onDisconnected()
    }

    /**
     * The open session; null before connect, after close, and after the stack reports a
     * disconnect.
     */
    private var gatt: BluetoothGatt? = null
    /**
     * The device of the last connect call; its UUIDs pick the service and characteristics in
     * sendPacket and onServicesDiscovered. close does not clear it.
     */
    private var device: BLEDevice? = null
    private var listener: Listener? = null
    private var disconnectListener: DisconnectListener? = null
    /**
     * Set by disconnect so that the next disconnected state goes to disconnectListener instead of
     * onConnectionLost; connect resets it.
     */
    private var isDisconnectRequested = false
    /**
     * True only while the last reported state was connected; disconnect uses it to tell a live
     * link from one still being set up.
     */
    private var isConnected = false

    /** The device with this address, or null when there is no adapter or the address is invalid. */
    fun getRemoteDevice(address: String): BluetoothDevice? {
        // A missing BluetoothManager and a null adapter both end in null.
        val adapter = (context.getSystemService(Context.BLUETOOTH_SERVICE) as? BluetoothManager)?.adapter ?: return null
        // The adapter throws IllegalArgumentException for a malformed MAC address, which becomes
        // null here.
        return try {
            adapter.getRemoteDevice(address)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    fun connect(device: BLEDevice, listener: Listener) {
        this.device = device
        this.listener = listener
        // Cleared so that a disconnect requested in an earlier session doesn't turn a loss in this
        // session into a disconnect notification.
        isDisconnectRequested = false
        listener.onConnecting()
        val remoteDevice = getRemoteDevice(device.macAddress)
        // onConnecting has already run here, so the listener sees onConnecting followed by
        // onDeviceNotFound.
        if (remoteDevice == null) {
            listener.onDeviceNotFound()
            return
        }
        // The earlier session is closed before the new one replaces gatt, so its handle is not
        // dropped while still open. autoConnect is false, so the stack makes a direct connection
        // attempt.
        close()
        gatt = remoteDevice.connectGatt(context, false, gattCallback)
    }

    /**
     * Writes the packet to the device's transfer characteristic.
     *
     * @return false when there is no connection or the write could not start
     */
    fun sendPacket(bytes: ByteArray): Boolean {
        // Returns false without writing when there is no session, no device, or no service or
        // transfer characteristic, for example before discovery has run.
        val currentGatt = gatt ?: return false
        val currentDevice = device ?: return false
        val characteristic = currentGatt.getService(currentDevice.serviceUUID)
            ?.getCharacteristic(currentDevice.transferCharacteristicUUID) ?: return false
        // Uses the older set-value-then-write API; the Boolean only tells whether the stack
        // accepted the write, not whether the device received it.
        @Suppress("DEPRECATION")
        characteristic.value = bytes
        @Suppress("DEPRECATION")
        return currentGatt.writeCharacteristic(characteristic)
    }

    /**
     * Disconnects; the listener hears once the link is closed (at once when there is none). A
     * connection still pending is given up at once, since the stack reports no state change for it.
     */
    fun disconnect(disconnectListener: DisconnectListener? = null) {
        val currentGatt = gatt
        // With no session, or a session not in the connected state (still connecting, or already
        // lost), there is nothing to wait for, so the session is closed and the listener is called
        // at once.
        if (currentGatt == null || !isConnected) {
            close()
            disconnectListener?.onDisconnected()
            return
        }
        // Kept until the callback sees the disconnected state; a second disconnect call before
        // then replaces it.
        this.disconnectListener = disconnectListener
        isDisconnectRequested = true
        // Completion arrives in onConnectionStateChange, which closes the session and calls
        // disconnectListener.
        currentGatt.disconnect()
    }

    /** Drops the link at once, without waiting for the device. */
    fun close() {
        // Does nothing to the stack when gatt is null. Clearing gatt and isConnected makes
        // sendPacket and disconnect treat the link as gone.
        gatt?.close()
        gatt = null
        isConnected = false
    }

    /**
     * One callback object serves every session that connect opens; it writes the outer gatt field
     * as well as using the gatt it is given.
     */
    private val gattCallback = object : BluetoothGattCallback() {

        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) {
            // Every state other than connected clears isConnected, including connecting and
            // disconnecting.
            isConnected = newState == BluetoothProfile.STATE_CONNECTED
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                gatt.discoverServices()
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // The disconnected session is closed and dropped here, so callers need not call
                // close after a loss or a requested disconnect.
                gatt.close()
                this@BluetoothDeviceInteractor.gatt = null
                // Only a disconnect asked for through disconnect() reaches disconnectListener; any
                // other drop is reported as a lost connection. The status code is never read.
                if (isDisconnectRequested) {
                    isDisconnectRequested = false
                    disconnectListener?.onDisconnected()
                    disconnectListener = null
                } else {
                    listener?.onConnectionLost()
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
            // Without a device no lookup is made and no listener is called.
            val currentDevice = device ?: return
            val characteristic = gatt.getService(currentDevice.serviceUUID)
                ?.getCharacteristic(currentDevice.receiveCharacteristicUUID)
            // A failed discovery and a missing receive characteristic are both reported as
            // onDeviceNotFound, and the link stays open.
            if (status != BluetoothGatt.GATT_SUCCESS || characteristic == null) {
                listener?.onDeviceNotFound()
                return
            }
            // This enables delivery on the phone's side; the device only starts sending once the
            // descriptor below is written.
            gatt.setCharacteristicNotification(characteristic, true)
            val descriptor = characteristic.getDescriptor(currentDevice.receiveDescriptorUUID)
            // Without the descriptor the connection is reported ready at once, with notifications
            // enabled only on the phone's side.
            if (descriptor == null) {
                listener?.onConnectionReady()
                return
            }
            // Writes the standard enable-notifications value to the descriptor; the result arrives
            // in onDescriptorWrite.
            @Suppress("DEPRECATION")
            descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
            @Suppress("DEPRECATION")
            gatt.writeDescriptor(descriptor)
        }

        // Reports ready for any descriptor and any status, success or not.
        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) {
            listener?.onConnectionReady()
        }

        // This is the older two-argument callback, which passes the characteristic itself; the
        // listener reads the received data from it.
        @Deprecated("Deprecated in Java")
        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
            listener?.onCharacteristicChanged(characteristic)
        }
    }
}
