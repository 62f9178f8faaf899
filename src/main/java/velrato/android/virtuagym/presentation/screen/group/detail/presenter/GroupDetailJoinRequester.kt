/*
 * Adapts the presenter's retrieve interactor into the id-to-response function that a request
 * runner takes.
 */
package velrato.android.virtuagym.presentation.screen.group.detail.presenter

import retrofit2.Response

/**
 * Sends a group join request to the server.
 */
internal class GroupDetailJoinRequester(
    private val presenter: GroupDetailPresenter,
) : suspend (Long) -> Response<Void> {
    /**
     * The second argument is always true here, so this closure only ever sends the join variant of
     * the request.
     */
    override suspend operator fun invoke(groupId: Long): Response<Void> {
        // The raw Response is returned unexamined; the caller decides what success means.
        return presenter.retrieveInteractor.joinGroup(groupId, true)
    }
}
