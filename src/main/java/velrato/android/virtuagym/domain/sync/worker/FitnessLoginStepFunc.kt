package velrato.android.virtuagym.domain.sync.worker

import rx.functions.Func1

/**
 * Login chain: index 0 syncs the user, and any other index syncs clubs.
 */
class FitnessLoginStepFunc(val worker: FitnessLoginSyncWorker, val index: Int) : Func1<Number, Any?> {
    override fun call(something: Number?): Any? {
        return when (index) {
            0 -> worker.userSyncTask.runSync()
            else -> worker.clubSyncTask.syncClubs()
        }
    }
}
