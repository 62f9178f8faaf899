/*
 * Coaching variant of the Onyx measure model: updating the controller user looks up the selected
 * coach client and passes the result to NeoHealthOnyxSelectedClientHandler.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.measure.model

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.virtuagym.presentation.screen.measurement.measure.model.NeoHealthOnyxMeasureModel
import javax.inject.Inject

class NeoHealthOnyxMeasureModelCoaching @Inject
constructor()

    : NeoHealthOnyxMeasureModel() {

    // Injected; it must be set before updateControllerUser is called.
    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    override fun updateControllerUser() {
        coachClientRepository.findSelected()
            .subscribe(NeoHealthOnyxSelectedClientHandler())
    }
}
