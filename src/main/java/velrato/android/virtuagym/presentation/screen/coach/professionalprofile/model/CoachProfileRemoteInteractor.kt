package velrato.android.virtuagym.presentation.screen.coach.professionalprofile.model

import velrato.android.coaching.domain.api.coachprofile.requester.CoachProfileRequester
import velrato.android.coaching.domain.model.coachprofile.CoachProfileMapper
import velrato.android.common.domain.UserDetails
import velrato.android.coaching.domain.model.coachprofile.CoachProfile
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

    /**
     * Creates the coach's profile on the server while it has no member id yet (a new profile),
     * and updates it otherwise.
     */
    suspend fun saveCoachProfile(coachProfile: CoachProfile) {
        val requestBody = coachProfileMapper.toRequestBody(coachProfile)
        if (coachProfile.memberId == 0L) {
            coachProfileRequester.post(coachProfile.userId, requestBody)
        } else {
            coachProfileRequester.put(coachProfile.userId, requestBody)
        }
    }
}
