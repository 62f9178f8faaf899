/*
 * Receives every posted status-bar notification and forwards a cleaned title to the NeoHealthGo
 * device for WhatsApp notifications, when WhatsApp reminders are enabled. Injection runs in
 * onCreate, so the injected fields are set before any notification callback arrives. Forwarding
 * needs Bluetooth on, a supported device with a MAC address, and more than 500 ms since the last
 * forward recorded by this service instance.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.notification

import android.app.Notification
import android.content.Context
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.injection.CommonInjector
import velrato.android.features.devices.domain.model.jstyle.common.request.write.MessageReminderType
import velrato.android.features.devices.domain.model.jstyle.device.go.NeoHealthGo
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoForwardReminderInteractor
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.NeoHealthGoReminderSettingsInteractor
import velrato.android.features.devices.injection.component.DaggerNeoHealthGoReceiverComponent
import velrato.android.libraries.bluetooth.BluetoothEnabler

import javax.inject.Inject

class NeoHealthGoIncomingNotificationListenerService : NotificationListenerService() {
    companion object {
        private const val WHATSAPP_PACKAGE_NAME = "com.whatsapp"
    }

    @Inject
    lateinit var reminderInteractor: NeoHealthGoReminderSettingsInteractor
    @Inject
    lateinit var neoHealthGo: NeoHealthGo
    @Inject
    @get:JvmName("getInjectedContext")
    @set:JvmName("setInjectedContext")
    lateinit var context: Context
    @Inject
    lateinit var neoHealthGoForwardReminderInteractor: NeoHealthGoForwardReminderInteractor

    private val bluetoothEnabler by lazy { BluetoothEnabler(context) }
    /**
     * Starts at 0, so the first qualifying notification always passes the time check; it is
     * updated only when a reminder is actually sent.
     */
    private var lastForwardTime: Long = 0

    override fun onCreate() {
        super.onCreate()

        DaggerNeoHealthGoReceiverComponent
            .builder()
            .applicationComponent(CommonInjector.applicationComponent)
            .build()
            .injectNotificationListenerService(this)
    }

    override fun onNotificationPosted(sbn: StatusBarNotification) {
        // Evaluated for every posted notification, WhatsApp or not, so the listener check and its
        // preference write run on each callback.
        val isNotification = reminderInteractor.isWhatsAppNotificationEnabled()
        val isWhatsAppPackage = sbn.packageName == WHATSAPP_PACKAGE_NAME
        val prefs = VelratoPrefs
        if (isNotification && isWhatsAppPackage) {
            val title = sbn.notification.extras.getString(Notification.EXTRA_TITLE)

            // Notifications with a missing or blank title are dropped without forwarding anything.
            if (!title.isNullOrBlank()) {
                // Iterate over each character and keep if it's a letter, digit, or space character
                val filteredString = buildString {
                    // Example: the title "Team: Mia!" becomes "Team Mia", since the colon and
                    // exclamation mark are neither letters, digits nor space characters.
                    for (char in title) {
                        if (char.isLetterOrDigit() || Character.isSpaceChar(char)) {
                            append(char)
                        }
                    }
                }
                // Skip forwarding if something was forwarded less than 500 ms ago.
                val shouldForward = System.currentTimeMillis() - lastForwardTime > 500
                // Example: after a forward at 1000 ms, a notification at 1400 gives 400 and is
                // skipped, leaving lastForwardTime at 1000, so one at 1501 goes through; a gap of
                // exactly 500 is also skipped.
                if (bluetoothEnabler.isBluetoothEnabled && neoHealthGo.isSupported && neoHealthGo.hasMacAddress() && shouldForward) {
                    lastForwardTime = System.currentTimeMillis()
                    neoHealthGoForwardReminderInteractor.sendReminder(MessageReminderType.WHATSAPP, filteredString)
                }
            }
        }
    }

    override fun onNotificationRemoved(sbn: StatusBarNotification) {
        super.onNotificationRemoved(sbn)
    }
}
