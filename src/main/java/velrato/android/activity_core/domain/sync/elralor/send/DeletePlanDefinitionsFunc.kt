/*
 * Maps the previous step's result in a plan-definition chain to the next step, chosen by branch.
 * Branch 0 deletes plan's local row by local id. Any other branch reads the response as a Boolean:
 * when true it sends a platform delete for plan, otherwise it emits false.
 */
package velrato.android.activity_core.domain.sync.elralor.send

import velrato.android.activity_core.domain.api.elralor.request.platform.ElraLorApiRequestDelete
import velrato.android.activity_core.domain.db.elralor.operation.DeletePlanDefinitionsByLocalId
import velrato.android.activity_core.domain.model.elralor.ElraLor
import rx.Single
import rx.functions.Func1
import rx.functions.Function

class DeletePlanDefinitionsFunc(val owner: Function, val plan: ElraLor, val branch: Int) :
    Func1<Any, Any> {

    override fun call(response: Any): Any =
        when (branch) {
            0 -> DeletePlanDefinitionsByLocalId(listOf(plan)).toSingle()
            else -> when (response as Boolean) {
                true -> {
                    val instances = owner as SendAsNewPlanDefinitionsAndDelete
                    // SimpleResultFunc(7) falls into its else case, so any delete response becomes
                    // true. The cast above throws if owner is of another type.
                    instances.elraLorRequester.sendRequest(ElraLorApiRequestDelete(plan)).map(
                        SimpleResultFunc(7)
                    )
                }
                else -> {
                    val hej = false
                    Single.just(hej)
                }
            }
        }
}
