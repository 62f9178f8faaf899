/*
 * Step 0 runs the worker's coach client sync, and every other index creates its
 * send-plan-and-activities sync; the incoming number is unused.
 */
package velrato.android.virtuagym.domain.sync.worker

import rx.Single
import rx.functions.Func1

class CoachSelectedClientStepFunc(val worker: CoachSelectedClientSyncWorker, val index: Int) : Func1<Number, Single<Number>> {
    override fun call(something: Number?): Single<Number> {
        return when (index) {
            0 -> worker.coachClientSyncTask.sync()
            else -> worker.sendPlanAndActivitiesSyncTask.createSync()
        }
    }
}
