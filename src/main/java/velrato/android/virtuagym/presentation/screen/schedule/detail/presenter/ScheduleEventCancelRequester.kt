/*
 * Sends the request that takes the user off a booked event, carrying a cancellation reason in the
 * same body type that is used for joining.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.withSchedulers
import rx.Single
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventLeaveApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Cancels the event with the given reason.
 */
class ScheduleEventCancelRequester(
    private val presenter: ScheduleEventDetailPresenter,
    private val reason: String
) : Function1<String, Single<ApiResponse>> {
    /**
     * The id is passed in at call time while the reason is fixed when the closure is built, so one
     * instance sends the same reason for every id it is invoked with.
     */
    override fun invoke(activityId: String): Single<ApiResponse> {
        // The club id is read from the view at each call, so the request goes to whichever club
        // the screen shows. The request Single is passed through withSchedulers before it is
        // returned.
        return presenter.scheduleEventRetrieveInteractor.scheduleRequester.sendRequest(
            ScheduleEventLeaveApiRequestPut(
                activityId,
                presenter.view.getClubId(),
                ScheduleEventJoinRequestBody(reason)
            )
        ).withSchedulers()
    }
}
