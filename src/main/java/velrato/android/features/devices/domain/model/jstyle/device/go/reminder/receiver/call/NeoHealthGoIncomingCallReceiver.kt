/*
 * Handles a broadcast by registering a call-state listener with the TelephonyManager when call
 * reminders are enabled. That listener forwards a ringing call to the NeoHealthGo device and asks
 * it to stop forwarding on any other state. Dependencies are injected on the first broadcast a
 * receiver instance handles, through a Dagger component built from the application component. The
 * one registered listener is kept in a companion field shared by all receiver instances.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.call

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.request.write.MessageReminderType
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoForwardReminderInteractor
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor
import velrato.android.features.devices.injection.component.DaggerNeoHealthGoReceiverComponent
import velrato.android.libraries.bluetooth.BluetoothEnabler

import javax.inject.Inject

class NeoHealthGoIncomingCallReceiver : BroadcastReceiver() {
    @Inject
    lateinit var reminderInteractor: NeoHealthGoReminderSettingsInteractor
    @Inject
    lateinit var neoHealthGo: NeoHealthGo
    @Inject
    lateinit var context: Context
    @Inject
    lateinit var neoHealthGoForwardReminderInteractor: NeoHealthGoForwardReminderInteractor

    /**
     * Built on first use inside the listener, which runs after onReceive has injected context.
     */
    private val bluetoothEnabler by lazy { BluetoothEnabler(context) }

    companion object {
        /**
         * Static across receiver instances, so a later broadcast handled by a new receiver object
         * can still unregister the listener added by an earlier one.
         */
        private var phoneStateListener: PhoneStateListener? = null
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Injection runs only while the field is unset, so a reused receiver instance is not
        // injected twice; the reminderInteractor call below depends on it.
        if (!this::reminderInteractor.isInitialized) {
            DaggerNeoHealthGoReceiverComponent
                .builder()
                .applicationComponent(CommonInjector.applicationComponent)
                .build()
                .injectIncomingCallReceiver(this)
        }

        // If this is false, no listener is registered and any listener from an earlier broadcast
        // stays registered as it was.
        val isCallNotificationEnabled = reminderInteractor.isCallNotificationEnabled()
        if (isCallNotificationEnabled) {
            try {
                val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Every broadcast replaces the previously registered listener, so only one
                // listener reacts to a state change.
                phoneStateListener?.let { telephony.listen(it, PhoneStateListener.LISTEN_NONE) }
                val listener = MyPhoneStateListener(context)
                phoneStateListener = listener
                telephony.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
            } catch (e: IllegalStateException) {

            }
        }
    }

    /**
     * Being an inner class, each listener holds its receiver instance and uses that instance's
     * injected fields and bluetoothEnabler, which keeps them reachable while the listener is
     * registered.
     */
    inner class MyPhoneStateListener(val mContext: Context) : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // contactName stays empty if the lookup throws IllegalArgumentException, and a
                // null incoming number becomes an empty string.
                var contactName = ""
                val number = incomingNumber.orEmpty()
                try {
                    val uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number))
                    val projection = arrayOf(ContactsContract.Data.DISPLAY_NAME)
                    val cursor = mContext.contentResolver.query(uri, projection, null, null, null)
                    // Falls back to the number when no contact matches
                    var displayName = number
                    // Example: an incoming 5551234 with no matching contact yields contactName
                    // 5551234; a match yields the display name from the first returned row.
                    if (cursor != null && cursor.moveToFirst()) {
                        displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                    }
                    cursor?.close()
                    contactName = displayName
                } catch (e: IllegalArgumentException) {
                }

                if (bluetoothEnabler.isBluetoothEnabled && neoHealthGo.isSupported && neoHealthGo.hasMacAddress()) {
                    neoHealthGoForwardReminderInteractor.sendReminder(MessageReminderType.CALL, contactName)
                }
            } else {
                // Any non-ringing state, such as idle or off-hook, asks the device to stop
                // forwarding, under the same Bluetooth and device checks as the ringing branch.
                if (bluetoothEnabler.isBluetoothEnabled && neoHealthGo.isSupported && neoHealthGo.hasMacAddress()) {
                    neoHealthGoForwardReminderInteractor.connectAndStopForwarding()
                }
            }
        }
    }
}
