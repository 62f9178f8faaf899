/*
 * Dagger component at activity scope that member-injects the listed activity screens;
 * InjectorActivityUI.activityComponent returns it for a FragmentActivity. Each method fills the
 * @Inject fields of one activity type, so a new screen needs its own method here before it can be
 * injected.
 */
package velrato.android.ui.activity.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.ui.activity.presentation.screen.activity.browser.view.ActivityBrowserActivity
import velrato.android.ui.activity.presentation.screen.activity.history.view.ActivityHistoryActivity
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsMapActivity
import velrato.android.ui.activity.presentation.screen.training.gpstracking.view.GpsTrackerActivity

@Component
@ActivityScope
interface ActivityUIActivityComponent {
    fun injectGpsTrackerActivity(activity: GpsTrackerActivity)
    fun injectGpsMapActivity(activity: GpsMapActivity)
    fun injectActivityBrowserActivity(activity: ActivityBrowserActivity)
    fun injectActivityHistoryActivity(activity: ActivityHistoryActivity)
    fun injectActivityNotesActivity(activity: ActivityNotesActivity)
}
