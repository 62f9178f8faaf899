/*
 * Declares an activity-scoped Dagger component whose members-injection methods fill the @Inject
 * fields of three progress screens. An activity gets it through InjectorProgress and calls the
 * method that matches its own type.
 */
package velrato.android.features.progress.injection.component

import dagger.Component

import velrato.android.common.injection.scope.ActivityScope
import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity
import velrato.android.features.progress.presentation.screen.log.view.ProgressLoggingActivity
import velrato.android.features.progress.presentation.screen.selector.view.ProgressMetricsSelectorActivity

@ActivityScope
@Component
interface ProgressActivityComponent {
    fun injectTrackerDetailActivity(progressTrackerDetailActivity: ProgressTrackerDetailActivity)
    fun injectMetricsSelectorActivity(progressMetricsSelectorActivity: ProgressMetricsSelectorActivity)
    fun injectLoggingActivity(mainStatsActivity: ProgressLoggingActivity)
}
