/*
 * Sends the PUT request that removes the user from an event's waiting list. It mirrors the join
 * requester and differs only in the request type.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.extensions.withSchedulers
import rx.Single
import velrato.android.virtuagym.domain.api.schedule.request.ScheduleEventLeaveWaitinglistApiRequestPut
import velrato.android.virtuagym.domain.api.schedule.requestbody.ScheduleEventJoinRequestBody

/**
 * Builds the request that takes the current user off an event's waiting list in the view's club.
 */
class ScheduleEventWaitinglistLeaveRequester(
    private val presenter: ScheduleEventDetailPresenter,
) : Function1<String, Single<ApiResponse>> {
    /**
     * Sends the same body shape as joining, with a null reason; the club id is read from the view
     * at each call, not when the closure is built.
     */
    override fun invoke(eventId: String): Single<ApiResponse> {
        // The requester is reached through the presenter's event interactor, so it is the same
        // instance used for loading and joining events.
        return presenter.scheduleEventRetrieveInteractor.scheduleRequester.sendRequest(
            ScheduleEventLeaveWaitinglistApiRequestPut(
                eventId,
                presenter.view.getClubId(),
                ScheduleEventJoinRequestBody(null)
            )
        ).withSchedulers()
    }
}
