/*
 * Base of one sync step as an RxJava Single of the synced count. syncClubs, sync, executeSync and
 * createSyncSingle each call the next, and Single.create(this) runs call on subscribe, so
 * overriding a level replaces every level below it.
 */
package velrato.android.common.domain.sync.task

import rx.Single
import rx.SingleSubscriber

/**
 * One step of the sync, run as a Single that gives the number of synced items. A task overrides
 * call (the work, told to the subscriber), or one of the Single builders.
 */
abstract class SyncTask : Single.OnSubscribe<Number> {

    override fun call(subscriber: SingleSubscriber<in Number>) {
        // By default a task succeeds at once with 0.
        subscriber.onSuccess(0)
    }

    open fun createSyncSingle(): Single<Number> = Single.create(this)

    open fun executeSync(): Single<Number> = createSyncSingle()

    open fun sync(): Single<Number> = executeSync()

    open fun syncClubs(): Single<Number> = sync()

    /** Called when the sync this task belongs to has ended. */
    open fun finish() {
    }
}
