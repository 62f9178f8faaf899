/*
 * Carries events from the JStyle service for this band through static PublishSubjects, so every
 * bus instance shares the same streams and subscribers. The service calls the send methods, and
 * callers attach through the subscribe methods, which wrap a subject with RxBus.subscribeSafely.
 * These subjects replay nothing: a subscriber sees only events emitted after it subscribes.
 */
package velrato.android.features.devices.domain.model.jstyle.device.go

import velrato.android.common.data.RxBus
import velrato.android.features.devices.domain.model.jstyle.common.response.model.ActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.response.model.DetailedActivityForDay
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceBus
import velrato.android.features.devices.domain.model.jstyle.common.service.JStyleServiceCallback
import rx.Subscription
import rx.subjects.PublishSubject
import javax.inject.Inject

class NeoHealthGoServiceBus @Inject constructor() : JStyleServiceBus() {

    /**
     * Null is the only value a Void? subject can carry, so it acts as a bare signal.
     */
    override fun sendSynchronizationStarted() {
        syncStarted.onNext(null)
    }

    override fun sendActivityForDayReceived(activityForDay: ActivityForDay) {
        sNeoHealthGoActivityForDayReceivedObservable.onNext(activityForDay)
    }

    override fun sendDetailedActivityForDayReceived(detailedActivityForDay: DetailedActivityForDay) {
        sNeoHealthGoDetailedActivityForDayReceivedObservable.onNext(detailedActivityForDay)
    }

    override fun sendSynchronizationFinished() {
        syncFinished.onNext(null)
    }

    override fun sendOnPacketQueueEmpty() {
        sNeoHealthGoPacketQueueEmptyObservable.onNext(null)
    }

    override fun sendHeartRateReceived(heartRate: Int?) {
        heartRateReceived.onNext(heartRate)
    }

    /**
     * Idle state and an empty packet queue go out on the same subject, so subscribers to idle
     * state receive both.
     */
    override fun sendGoIdleState() {
        sNeoHealthGoPacketQueueEmptyObservable.onNext(null)
    }

    /** The number of packets still to send, after each answer of the band. */
    override fun sendPacketReceived(packetsLeft: Int) {
        sNeoHealthGoPacketReceivedObservable.onNext(packetsLeft)
    }

    override fun sendDeviceNotFound() {
        // Unit serves as a plain signal on the Any-typed subject.
        sNeoHealthGoDeviceNotFoundObservable.onNext(Unit)
    }

    override fun subscribeToActivityForDayReceived(callback: JStyleServiceCallback): Subscription {
        return RxBus.subscribeSafely(sNeoHealthGoActivityForDayReceivedObservable, callback)
    }

    override fun subscribeToDetailedActivityForDayReceived(callback: JStyleServiceCallback): Subscription {
        return RxBus.subscribeSafely(sNeoHealthGoDetailedActivityForDayReceivedObservable, callback)
    }

    /**
     * Listens on the packet-queue subject, which both sendOnPacketQueueEmpty and sendGoIdleState
     * feed.
     */
    override fun subscribeToGoIdleStateReceived(callback: JStyleServiceCallback): Subscription {
        return RxBus.subscribeSafely(sNeoHealthGoPacketQueueEmptyObservable, callback)
    }

    /**
     * Kept in the companion so the streams are shared by all buses. The last three are public, so
     * they can be reached without an instance.
     */
    companion object {
        private val syncStarted: PublishSubject<Void?> = PublishSubject.create()
        private val sNeoHealthGoActivityForDayReceivedObservable: PublishSubject<ActivityForDay> = PublishSubject.create()
        private val sNeoHealthGoDetailedActivityForDayReceivedObservable: PublishSubject<DetailedActivityForDay> = PublishSubject.create()
        private val syncFinished: PublishSubject<Void?> = PublishSubject.create()
        private val heartRateReceived: PublishSubject<Int?> = PublishSubject.create()
        val sNeoHealthGoPacketQueueEmptyObservable: PublishSubject<Void?> = PublishSubject.create()
        val sNeoHealthGoPacketReceivedObservable: PublishSubject<Int> = PublishSubject.create()
        val sNeoHealthGoDeviceNotFoundObservable: PublishSubject<Any> = PublishSubject.create()
    }
}
