package velrato.android.virtuagym.domain.sync.worker

import velrato.android.common.data.ZipSinglesAction

import rx.Single
import rx.functions.Func1

/**
 * The incoming value and index are ignored. Every call builds a new zip over the same list.
 */
class ZipSinglesFunc(val syncTasks: ArrayList<Single<Number>>, val index: Int) : Func1<Number, Single<Number>> {
    override fun call(something: Number?): Single<Number> {
        // Every step index zips the same batch of tasks.
        return Single.create(ZipSinglesAction(syncTasks))
    }
}
