/*
 * Selects the worker task for a step index: 0 syncs iab payments, 1 runs user sync, and any other
 * index, negatives included, syncs clubs; the input is ignored.
 */
package velrato.android.virtuagym.domain.sync.worker

import rx.Single
import rx.functions.Func1

class FitnessFromBackgroundStepFunc(val worker: FitnessFromBackgroundSyncWorker, val index: Int) : Func1<Number, Single<Number>> {
    override fun call(something: Number?): Single<Number> {
        return when (index) {
            0 -> worker.iabPaymentSyncTask.sync()
            1 -> worker.userSyncTask.runSync()
            else -> worker.clubSyncTask.syncClubs()
        }
    }
}
