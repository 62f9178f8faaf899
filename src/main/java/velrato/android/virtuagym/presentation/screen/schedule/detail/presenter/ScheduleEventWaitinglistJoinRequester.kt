/*
 * Sends the PUT request that adds the user to an event's waiting list, with the event id given at
 * call time and the club taken from the screen.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.withSchedulers
import rx.Single
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventJoinWaitinglistApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Builds the request that puts the current user on the waiting list of an event in the view's
 * club.
 */
class ScheduleEventWaitinglistJoinRequester(
    private val presenter: ScheduleEventDetailPresenter,
) : Function1<String, Single<ApiResponse>> {
    /**
     * The body carries no reason here, unlike cancelling; the returned value comes from
     * withSchedulers and the work is set up by that call, not run inline.
     */
    override fun invoke(eventId: String): Single<ApiResponse> {
        // The request goes through the same scheduleRequester that the event interactor uses for
        // loading and booking.
        return presenter.scheduleEventRetrieveInteractor.scheduleRequester.sendRequest(
            ScheduleEventJoinWaitinglistApiRequestPut(
                eventId,
                presenter.view.getClubId(),
                ScheduleEventJoinRequestBody(null)
            )
        ).withSchedulers()
    }
}
