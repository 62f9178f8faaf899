/*
 * Holds the injected note mapper, client repository and user details that ComposeNotePresenter
 * reads when it builds and inserts a note; it has no logic of its own.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.compose.model

import velrato.android.coaching.domain.db.client.CoachClientRepository
import velrato.android.coaching.domain.db.note.MemberNoteDataMapper
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

class ComposeNoteSaveInteractor @Inject constructor() {

    @Inject
    lateinit var dataMapper: MemberNoteDataMapper

    @Inject
    lateinit var coachClientRepository: CoachClientRepository

    @Inject
    lateinit var userDetails: UserDetails

}
