/*
 * Called with each work-state update of a sync. Analytics gets a sync-started event with the
 * "manual_my_plan" source only while the work reports RUNNING and the presenter's view is active.
 */
package velrato.android.virtuagym.presentation.screen.home.myplan.presenter

import androidx.work.WorkInfo

internal class HomeMyPlanSyncStartedTracker(
    private val presenter: HomeMyPlanPresenter,
) : (WorkInfo) -> Unit {

    override fun invoke(workInfo: WorkInfo) {
        // Only the RUNNING state is tracked; enqueued, finished or failed updates are ignored, so
        // each running update fires the event.
        if (workInfo.state != WorkInfo.State.RUNNING) return
        
        // An inactive view skips tracking.
        if (!presenter.view.isViewActive()) return

        presenter.analyticsInteractor.trackSyncStarted("manual_my_plan")
    }
}
