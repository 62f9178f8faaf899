/*
 * Declares member injection for VisitDetailActivity, so its injected fields are filled from this
 * graph.
 */
package velrato.android.visit_history.injection.component

import velrato.android.visit_history.screen.visits.VisitDetailActivity

/**
 * The visit history screens' component; the app's activity component implements it.
 */
interface VisitHistoryActivityComponent {
    fun inject(activity: VisitDetailActivity)
}
