/*
 * Request used to join a challenge: it calls the interactor with joined set to true and returns
 * its response.
 */
package velrato.android.virtuagym.presentation.screen.challenge.detail.presenter

internal class ChallengeJoinRequest(
    private val presenter: ChallengeDetailPresenter
) : suspend (Long) -> Any? {

    override suspend fun invoke(challengeId: Long): Any? {
        // Sets the joined state to true for the given challenge ID.
        return presenter.challengeDetailInteractor.updateJoinedState(challengeId, true)
    }
}
