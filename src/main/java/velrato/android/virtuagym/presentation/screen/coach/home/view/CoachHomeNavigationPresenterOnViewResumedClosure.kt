/*
 * Coroutine block launched by the navigation presenter on each resume, which runs the coach
 * membership consistency check through the presenter's injected interactor.
 */
package velrato.android.virtuagym.presentation.screen.coach.home.view

import kotlinx.coroutines.CoroutineScope

internal class CoachHomeNavigationPresenterOnViewResumedClosure(
        private val presenter: CoachHomeNavigationPresenter
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        presenter.coachIabInteractor.checkForMembershipIrregularities()
    }
}
