/*
 * Builds the list of genders to offer from a club feature switch and the user's stored profile
 * gender.
 */
package velrato.android.common.domain.model.gender

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.club.feature.ClubFeatureOption

class GenderRepository(
        private val clubFeatures: ClubFeatures,
        private val userDetails: UserDetails
) {

    /**
     * Without the feature the list is MALE and FEMALE; with it, every value is included, with
     * UNKNOWN only when includeUnknown is true. The user's own gender is appended when it is
     * absent and not UNKNOWN, so feature off with profile OTHER gives [MALE, FEMALE, OTHER].
     */
    fun getGenders(includeUnknown: Boolean): ArrayList<Gender> {
        var availableGenders = arrayListOf(Gender.MALE, Gender.FEMALE)

        if (ClubFeatures.isFeatureEnabled(ClubFeatureOption.ADDITIONAL_GENDER_OPTIONS)) {
            availableGenders = ArrayList(Gender.values().filter { includeUnknown || it != Gender.UNKNOWN })
        }

        if (!availableGenders.contains(userDetails.profileGender) && userDetails.profileGender != Gender.UNKNOWN) {
            availableGenders.add(userDetails.profileGender)
        }

        return availableGenders
    }
}
