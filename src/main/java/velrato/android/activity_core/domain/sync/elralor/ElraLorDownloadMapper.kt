/*
 * Maps the result of an earlier sync step to a new Single that runs one of the task's plan
 * definition downloads, chosen by mode; the incoming value is ignored.
 */
package velrato.android.activity_core.domain.sync.elralor

import rx.Single
import rx.functions.Func1

/**
 * Chains the next plan definition download after a previous sync step has finished.
 */
class ElraLorDownloadMapper(
    private val task: ElraLorSyncTask,
    private val mode: Int
) : Func1<Any?, Single<*>> {

    override fun call(sinceTime: Any?): Single<*> {
        // Any mode other than MODE_CLUB falls back to the user download.
        return when (mode) {
            MODE_USERS -> Single.create(task.downloadUserPlanDefinitions)
            MODE_CLUB -> Single.create(task.downloadClubPlanDefinitions)
            else -> Single.create(task.downloadUserPlanDefinitions)
        }
    }

    companion object {
        const val MODE_CLUB: Int = 0
        const val MODE_USERS: Int = 1
    }
}
