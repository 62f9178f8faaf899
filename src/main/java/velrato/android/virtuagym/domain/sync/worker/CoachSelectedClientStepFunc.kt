package velrato.android.virtuagym.domain.sync.worker

import rx.functions.Func1

/**
 * Index 0 syncs the coach's selected client. Any other index sends plans and activities.
 */
class CoachSelectedClientStepFunc(val worker: CoachSelectedClientSyncWorker, val index: Int) : Func1<Number, Any?> {
    override fun call(something: Number?): Any? {
        return when (index) {
            0 -> worker.coachClientSyncTask.createSync()
            else -> worker.sendPlanAndActivitySyncTask.createSync()
        }
    }
}
