/*
 * Declares both ends of a band service's event flow: producers such as PacketReceiver call the
 * send methods as packets are decoded, and listeners register a JStyleServiceCallback for day
 * summaries, detailed days or idle state. Each subscribe call returns an rx Subscription, which
 * the caller keeps and unsubscribes to stop receiving.
 */
package velrato.android.features.devices.domain.model.jstyle.common.service

import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDay
import rx.Subscription

/**
 * The events of a JStyle band's service: sync progress, the activity days read from the band,
 * heart rate and idle state. Each band model sends them on its own streams.
 */
abstract class JStyleServiceBus {
    abstract fun sendSynchronizationStarted()
    abstract fun sendActivityForDayReceived(activityForDay: ActivityForDay)
    abstract fun sendDetailedActivityForDayReceived(detailedActivityForDay: DetailedActivityForDay)
    abstract fun sendSynchronizationFinished()
    abstract fun sendOnPacketQueueEmpty()
    abstract fun sendHeartRateReceived(heartRate: Int?)
    abstract fun sendGoIdleState()
    abstract fun sendPacketReceived(packetsLeft: Int)
    abstract fun sendDeviceNotFound()
    /**
     * Only these three events have a subscribe method here; the others are only sent.
     */
    abstract fun subscribeToActivityForDayReceived(callback: JStyleServiceCallback): Subscription
    abstract fun subscribeToDetailedActivityForDayReceived(callback: JStyleServiceCallback): Subscription
    abstract fun subscribeToGoIdleStateReceived(callback: JStyleServiceCallback): Subscription
}
