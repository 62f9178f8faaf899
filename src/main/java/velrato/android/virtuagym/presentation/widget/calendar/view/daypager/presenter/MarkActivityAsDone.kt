/*
 * Marks an activity as done from the calendar day page: it skips activities already done, logs a
 * done action tagged with the calendar method, then marks the activity and suspends until its
 * update completes.
 */
package velrato.android.virtuagym.presentation.widget.calendar.view.daypager.presenter

import velrato.android.activity_core.domain.model.activity.Activity
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.extensions.awaitSingle

internal suspend fun CalendarDayPagePagePresenter.markActivityAsDone(activity: Activity) {
    // Returning early here stops a repeated tap from logging a second done event or sending
    // another update.
    if (activity.isDone) return

    val parameters = AnalyticsParameterBuilder()
        .apply {
            putParameter(AnalyticsParameterEvent.METHOD, "calendar")
        }
    analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_ACTIVITY_DONE, parameters)

    activity.markDone()
    val activityUpdateSingle = activityDataMapper.updateActivity(activity)
    // The function returns only after this await completes.
    activityUpdateSingle.awaitSingle()
}
