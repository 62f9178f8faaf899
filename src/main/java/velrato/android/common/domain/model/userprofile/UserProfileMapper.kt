/*
 * Builds UserProfile entities from profile JSON models, singly or as a list, with both paths going
 * through mapProfile. Fields go to the UserProfile constructor by position, so the argument order
 * must follow its parameter order. The injected userDetails supplies the viewer's id.
 */
package velrato.android.common.domain.model.userprofile

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.userprofile.jsonmodel.UserProfileJsonModel
import javax.inject.Inject

class UserProfileMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<UserProfileJsonModel, UserProfile> {

    /**
     * Field-injected, so calling mapProfile before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userDetails: UserDetails

    public override fun toEntities(jsonModels: List<UserProfileJsonModel>): List<UserProfile> {
        return jsonModels.map(this::mapProfile)
    }

    fun mapProfile(jsonModel: UserProfileJsonModel): UserProfile {
        // The Int id is widened to Long to compare with the viewer id; for example, viewer 42 and
        // profile 42 give true.
        val isViewerUser = userDetails.getUserId() == jsonModel.userId.toLong()
        // The last argument is true only when privacyContact is false and this is not the viewer's
        // own profile, so the viewer's own profile always gets false.
        return UserProfile(
                jsonModel.userId,
                jsonModel.userDisplayname,
                jsonModel.userAvatar,
                jsonModel.coverPhoto,
                jsonModel.gender,
                jsonModel.nrLikes,
                jsonModel.country,
                jsonModel.city,
                jsonModel.totalKcal,
                jsonModel.totalMin,
                jsonModel.totalKm,
                jsonModel.fitnessPoints,
                jsonModel.userLiked,
                jsonModel.userFollowing,
                !jsonModel.privacyContact && !isViewerUser)
    }

    override fun toEntity(model: UserProfileJsonModel): UserProfile {
        with(model as UserProfileJsonModel) {
            return mapProfile(model)
        }
    }
}
