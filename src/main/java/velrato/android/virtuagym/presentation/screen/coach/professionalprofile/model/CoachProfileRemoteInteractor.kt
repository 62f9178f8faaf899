package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.model

import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Provides access to remote data for the Coach Profile feature.
 */
class CoachProfileRemoteInteractor @Inject constructor() {


    /**
     * Field injection means these properties are unset until the injector runs, so reading one
     * earlier throws.
     */
    @Inject
    lateinit var coachProfileRequester: CoachProfileRequester

    @Inject
    lateinit var coachProfileMapper: CoachProfileMapper

    @Inject
    lateinit var userDetails: UserDetails
}
