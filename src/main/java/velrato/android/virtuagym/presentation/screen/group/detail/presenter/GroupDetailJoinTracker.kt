/*
 * Wraps the join analytics call as a no-argument suspend function, the shape a request runner
 * takes for its success action.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import velrato.android.common.data.analytics.AnalyticsEvent

/**
 * Tracks the group join action.
 */
internal class GroupDetailJoinTracker(
    private val presenter: GroupDetailPresenter,
) : suspend () -> Unit {
    /**
     * Only the action is tracked; whether the join succeeded is decided by the caller that runs
     * this.
     */
    override suspend operator fun invoke() {
        // The same event is sent every time, with no group id attached.
        presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_GROUP_JOIN)
    }
}
