/*
 * A sync-finished callback for the my plan screen that refreshes the calendar and habits of the
 * presenter's view.
 */
package velrato.android.virtuagym.presentation.screen.home.myplan.presenter

import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.OnSyncFinishedAction

/**
 * The options go straight to OnSyncFinishedAction; only the presenter is kept.
 */
class HomeMyPlanActivitySyncFinishedAction(
    private val presenter: HomeMyPlanPresenter,
    options: CommonSyncTimestampTracker.Options,
) : OnSyncFinishedAction(options) {

    override fun onSyncFinished() {
        // Bails out when the view is inactive, so a sync finishing after the screen leaves never
        // touches it.
        if (!presenter.view.isViewActive()) return
        
        // Data is reloaded before the views are updated, so the update shows the freshly synced
        // data.
        presenter.view.refreshCalendar()
        // Both refreshes run only after the active check above has passed.
        presenter.view.refreshHabits()
    }
}
