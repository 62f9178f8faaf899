/*
 * Holds process-wide PublishSubjects for sync events and errors in a companion object, so every
 * SyncBus instance and every static caller share them. Listeners register through the subscribe
 * helpers, and senders push events through the notify methods or through onNext.
 */
package velrato.android.common.domain.sync

import velrato.android.common.data.RxBus
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.logging.Logger
import rx.Subscription
import rx.functions.Action1
import rx.subjects.PublishSubject
import javax.inject.Inject

class SyncBus @Inject constructor() : RxBus() {
    companion object {
        /**
         * A PublishSubject delivers only to subscribers present at emission, so listeners must
         * subscribe before the sync they wait for ends.
         */
        val syncFinishedSubject: PublishSubject<SyncOptions> = PublishSubject.create()
        val httpErrorSubject: PublishSubject<HttpError?> = PublishSubject.create()
        val noConnectionErrorSubject: PublishSubject<Void?> = PublishSubject.create()
        @JvmStatic
        fun subscribeSyncFinished(onSyncFinished: OnSyncFinishedAction): Subscription {
            return RxBus.subscribeSafely(syncFinishedSubject, onSyncFinished)
        }
        @JvmStatic
        fun subscribeHttpError(actionType: Action1<in HttpError?>): Subscription {
            return RxBus.subscribeSafely(httpErrorSubject, actionType)
        }
        @JvmStatic
        fun subscribeNoConnectionError(actionType: Action1<in Void?>): Subscription {
            return RxBus.subscribeSafely(noConnectionErrorSubject, actionType)
        }
        @JvmStatic
        fun notifySyncFinished(syncOptions: CommonSyncTimestampTracker.Options) {
            Logger.logWithTag(syncOptions.toString() + " sync finished event sent", "SyncBus")
            syncFinishedSubject.onNext(syncOptions)
        }
        val sCancelSyncObservable: PublishSubject<Void?> = PublishSubject.create()
        val sNotAllowedToSyncObservable: PublishSubject<Void?> = PublishSubject.create()
        val syncSucceededSubject: PublishSubject<Void?> = PublishSubject.create()
        @JvmStatic
        fun notifySyncSucceeded() {
            syncSucceededSubject.onNext(null)
        }
    }
}
