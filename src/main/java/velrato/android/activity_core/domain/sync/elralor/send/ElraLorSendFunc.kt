/*
 * Maps the outcome of sending plan to the platform onto plan's local sync state, chosen by branch.
 * Branch 0 reads the response as a success flag, marks plan synced, and passes the flag with code
 * 11 to RxFunctionDispatcher. Other branches read the response as the error from the send.
 */
package velrato.android.activity_core.domain.sync.elralor.send

import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.common.data.api.errorhandling.HttpError
import rx.Single
import rx.functions.Func1

class ElraLorSendFunc(val definitions: SendAsNewPlanDefinitions, val plan: ElraLor, val branch: Int) :
    Func1<Any, Any> {

    override fun call(response: Any): Any =
        when (branch) {
            0 -> {
                val isSuccessful = response as Boolean
                ElraLorDataMapper.markSynced(plan).map(RxFunctionDispatcher(isSuccessful, 11))
            }
            else -> {
                val httpError = response as Throwable
                // A plan that is not found on the platform is marked as synced, but reported as not sent.
                if (httpError is HttpError && httpError.isNotFound) {
                    ElraLorDataMapper.markSynced(plan).map(
                        SimpleResultFunc(6)
                    )
                } else {
                    // Any other error leaves plan's local sync state untouched and reports false.
                    Single.just(false)
                }
            }
        }
}
