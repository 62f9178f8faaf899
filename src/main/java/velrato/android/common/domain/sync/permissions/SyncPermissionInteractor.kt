package velrato.android.common.domain.sync.permissions

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.api.ActAsOtherAccountProvider
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption
import javax.inject.Inject

class SyncPermissionInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var actAsOtherAccountProvider: ActAsOtherAccountProvider

    /**
     * @return true unless the user has a primary club without coaching features and no club
     * has enabled the "amount_of_fitness_clubs" club feature
     */
    fun canSyncWithClubFeatures(): Boolean {
        // True when the user has no primary club, or has one with coaching features; such users
        // may always sync.
        val mightBeAGymGoer = !(userDetails.hasPrimaryClub() && !userDetails.hasCoachingFeatures())
        if (mightBeAGymGoer) {
            return true
        }
        // Fails early when the club features have not been injected
        clubFeatures
        // Only reached for a primary-club member without coaching features; a missing preference
        // set counts as empty, giving false.
        val whetherClubHasHasClubFeatures =
            VelratoAppBase.prefs.getStringSet("club_features_enabled_by_any_club", emptySet())
                .contains("amount_of_fitness_clubs")
        return whetherClubHasHasClubFeatures
    }

    /**
     * Users without a primary club always get the progress tracker; members need at least one club
     * with it enabled.
     */
    fun hasProgressTracker(): Boolean {
        val hasPrimaryClub = userDetails.hasPrimaryClub()
        return !hasPrimaryClub || ClubFeatures.isEnabledByAnyClub(ClubFeatureOption.PROGRESS_TRACKER)
    }
}
