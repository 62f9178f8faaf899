/*
 * Asks the club feature repository whether FITZONE is enabled for the screen's club and stores the
 * answer on the presenter.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import kotlinx.coroutines.CoroutineScope

class ScheduleEventFitZoneChecker (
    private val presenter: ScheduleEventDetailPresenter
) : suspend (CoroutineScope) -> Unit {
    /**
     * Records whether the view's club has the FITZONE feature; the result is kept on the presenter
     * for later checks.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        // The club id is read from the view when the block runs, not when it is created.
        presenter.isFitZoneEvent = presenter.clubFeatureRepository.featureIsEnabledInClub(
            presenter.view.getClubId(),
            ClubFeatureOption.FITZONE
        )
    }
}
