/*
 * Chooses how clubs are loaded: when the login-restricted resource flag is set, it requests clubs
 * with the flavour's branded app club id; otherwise it uses the inherited lookup.
 */
package velrato.android.virtuagym.domain.api.club.requester

import velrato.android.common.domain.api.club.requester.ClubRequester
import velrato.android.common.domain.model.club.Club
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.domain.api.club.request.CMAClubApiRequestGet
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import javax.inject.Inject

class FitnessClubRequester @Inject constructor() : ClubRequester() {

    /**
     * Field-injected after construction, so getClubs must not run before injection completes.
     */
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    override fun getClubs(): Single<List<Club>> {
        val singleClubList: Single<List<Club>>
        if (resourceRetriever.getBoolean(R.bool.is_login_restricted_to_club)) {
            // Uses the branded-club request, whose URL carries branded_app_club_id.
            singleClubList = requestClubs(CMAClubApiRequestGet(BuildFlavourConfig.getClubBrandedAppClubId()))
        } else {
            singleClubList = super.getClubs()
        }
        return singleClubList
    }
}
