/*
 * Loads the selected coach client and saves edits to it, each returned as an rx Single passed
 * through applySchedulers. Saving marks the client modified and dirty before storing it, so both
 * later steps see those values.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.edit.model

import velrato.android.coaching.domain.db.client.CoachClientDataMapper
import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.model.client.CoachClient
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.applySchedulers

import javax.inject.Inject

import rx.Single

class EditCoachClientInteractor @Inject constructor() {

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var coachClientDataMapper: CoachClientDataMapper

    fun loadCoachClient(): Single<CoachClient> {
        // The selected client must exist: a null from findSelected makes the !! throw inside map,
        // which ends the Single with an error.
        return coachClientRepository.findSelected().map { it!! }.applySchedulers()
    }

    fun saveCoachClient(client: CoachClient): Single<Int> {
        client.modified = Timestamp.Factory.now()
        client.dirty = true
        CoachClientDataMapper.saveSelectedCoachClient(client)
        return coachClientDataMapper.updateCoachClient(client).applySchedulers()
    }
}
