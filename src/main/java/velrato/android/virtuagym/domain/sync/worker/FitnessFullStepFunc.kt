/*
 * Makes the same three-way choice for FitnessFullSyncWorker: index 0 is the iab payment sync, 1
 * the user sync, and every other value the club sync.
 */
package velrato.android.virtuagym.domain.sync.worker

import rx.Single
import rx.functions.Func1

class FitnessFullStepFunc(val worker: FitnessFullSyncWorker, val index: Int) : Func1<Number, Single<Number>> {
    override fun call(something: Number?): Single<Number> {
        return when (index) {
            0 -> worker.iabPaymentSyncTask.sync()
            1 -> worker.userSyncTask.runSync()
            else -> worker.clubSyncTask.syncClubs()
        }
    }
}
