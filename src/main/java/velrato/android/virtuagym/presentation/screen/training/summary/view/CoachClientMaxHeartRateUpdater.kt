/*
 * Suspend step that loads the coach client, may raise its maximum heart rate to maxRate and saves
 * the client, awaiting each Rx Single in turn.
 */
package velrato.android.virtuagym.presentation.screen.training.summary.view

import velrato.android.common.extensions.RxJavaExtensionsUtils
import kotlinx.coroutines.CoroutineScope

/** A coach client's stored maximum heart rate is raised to the session's peak. */
internal class CoachClientMaxHeartRateUpdater(
    private val activity: TrainingSummaryActivity,
    private val maxRate: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val interactor = activity.editCoachClientInteractor
        val client = RxJavaExtensionsUtils.await(interactor.loadCoachClient())
        val current = client.maxHeartRate
        // A missing value is always replaced; otherwise only a higher rate is kept. For example, a
        // stored 180 with a maxRate of 175 keeps 180. The save runs in both cases.
        if (current == null || maxRate > current) client.maxHeartRate = maxRate
        RxJavaExtensionsUtils.await(interactor.saveCoachClient(client))
    }
}
