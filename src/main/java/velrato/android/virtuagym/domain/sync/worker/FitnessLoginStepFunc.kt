/*
 * Login-step selector: index 0 starts the user sync, any other index starts the club sync, and the
 * passed-in number plays no part.
 */
package velrato.android.virtuagym.domain.sync.worker

import rx.Single
import rx.functions.Func1

class FitnessLoginStepFunc(val worker: FitnessLoginSyncWorker, val index: Int) : Func1<Number, Single<Number>> {
    override fun call(something: Number?): Single<Number> {
        return when (index) {
            0 -> worker.userSyncTask.runSync()
            else -> worker.clubSyncTask.syncClubs()
        }
    }
}
