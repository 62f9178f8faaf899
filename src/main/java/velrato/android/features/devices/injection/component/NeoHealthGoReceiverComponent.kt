/*
 * Declares member injection for the incoming-call receiver and the notification listener service,
 * one method each. The implementing component fills the injected fields of the object passed in.
 */
package velrato.android.features.devices.injection.component

import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.call.NeoHealthGoIncomingCallReceiver
import velrato.android.features.devices.domain.model.jstyle.device.go.reminder.receiver.notification.NeoHealthGoIncomingNotificationListenerService

/**
 * Injects the NeoHealth Go call receiver and notification listener that forward to the band.
 */
interface NeoHealthGoReceiverComponent {
    fun injectIncomingCallReceiver(neoHealthGoIncomingCallReceiver: NeoHealthGoIncomingCallReceiver)
    fun injectNotificationListenerService(neoHealthGoIncomingNotificationListenerService: NeoHealthGoIncomingNotificationListenerService)
}
