/*
 * Turns a step index into a worker task: 0 runs user sync, any other index runs club sync; the
 * input is ignored.
 */
package velrato.android.virtuagym.domain.sync.worker

import rx.Single
import rx.functions.Func1

class ClubSyncStepFunc(val worker: ClubSyncWorker, val index: Int) : Func1<Number, Single<Number>> {
    override fun call(its: Number?): Single<Number> {
        return when (index) {
            0 -> worker.userSyncTask.runSync()
            else -> worker.clubSyncTask.syncClubs()
        }
    }
}
