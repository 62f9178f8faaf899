/*
 * An RxJava mapping function that ignores its incoming number and picks the worker's next sync.
 * Step 0 runs the user sync; any other step runs the club sync.
 */
package velrato.android.common.domain.sync.worker

import rx.Single
import rx.functions.Func1

class IABPaymentSyncFunc(
        private val worker: IABPaymentSyncWorker,
        private val step: Int
) : Func1<Number, Single<Number>> {

    override fun call(resultCode: Number): Single<Number> =
            when (step) {
                0 -> worker.userSyncTask.runSync()
                else -> worker.clubSyncTask.syncClubs()
            }
}
