/*
 * Opens the muscle filter when its button is tapped and records the tap for analytics.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.view.View
import velrato.android.common.data.analytics.AnalyticsEvent

internal class ActivityBrowserMuscleFilterClickHandler(
    private val activity: ActivityBrowserActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        // Opens the muscle filter with the current muscle preselected, then tracks the tap under
        // the "muscle" filter name.
        activity.presenter.let {
            // The filter is shown before tracking, so an exception thrown by trackFilterAnalytics
            // comes only after the filter is already open.
            it.view.showMuscleFilter(it.model.category)
            it.trackFilterAnalytics("muscle", AnalyticsEvent.ACTION_FILTER_TAP)
        }
    }
}
