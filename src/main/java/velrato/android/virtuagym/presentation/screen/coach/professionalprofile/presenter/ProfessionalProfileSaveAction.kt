/*
 * A suspend block the editor presenter runs to store a coach profile through its remote
 * interactor. On success it closes the editor and opens the coach detail for that profile. If
 * anything throws, it shows the save error through the presenter instead.
 */
package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.presenter

import velrato.android.coaching.domain.model.coachprofile.CoachProfile
import kotlinx.coroutines.CoroutineScope

internal class ProfessionalProfileSaveAction(
    val presenter: ProfessionalProfileEditorPresenter,
    val coachProfile: CoachProfile
) : suspend (CoroutineScope) -> Unit {

    /**
     * Any failure in saving, hiding progress, finishing or navigating lands in the catch, so a
     * save error may be shown even after the profile was stored.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // The screen is only closed and the coach detail opened after this suspending save
            // returns without throwing.
            presenter.coachProfileRemoteInteractor.saveCoachProfile(coachProfile)
            presenter.view.hideLoadingDialog()
            presenter.view.finish()
            presenter.navigator.openCoachDetail(coachProfile, false, null, ArrayList())
        } catch (throwable: Throwable) {
            // The throwable is not passed on; every failure shows the same presenter error.
            presenter.showSaveError()
        }
    }
}
