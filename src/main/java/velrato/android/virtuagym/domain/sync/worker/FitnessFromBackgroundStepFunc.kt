package velrato.android.virtuagym.domain.sync.worker

import rx.functions.Func1

/**
 * Step order is the IAB payment sync, then the user sync, then clubs. Any index of 2 or more runs
 * the club sync.
 */
class FitnessFromBackgroundStepFunc(val worker: FitnessFromBackgroundSyncWorker, val index: Int) : Func1<Number, Any?> {
    override fun call(something: Number?): Any? {
        return when (index) {
            0 -> worker.iabPaymentSyncTask.createSync()
            1 -> worker.userSyncTask.runSync()
            else -> worker.clubSyncTask.syncClubs()
        }
    }
}
