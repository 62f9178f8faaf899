/*
 * Wraps deleteDataOfPlan as a suspend function of a scope so it can be the block of scope.async.
 * The scope is unused, and the ids and activities are fixed at construction.
 */
package velrato.android.activity_core.domain.db.planinstance

import velrato.android.activity_core.domain.model.activity.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Forwards to deleteDataOfPlan, so the plan duration is recalculated even when the list is empty.
 */
internal class PlanDataDeletion(
    private val interactor: DeletePlanInstanceInteractor,
    private val activities: List<Activity>,
    private val localPlanInstanceId: Long,
    private val remotePlanInstanceId: Long
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        interactor.deleteDataOfPlan(activities, localPlanInstanceId, remotePlanInstanceId)
    }
}
