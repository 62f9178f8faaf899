package velrato.android.common.domain.model.userprofile

/**
 * Represents a user profile
 */
class UserProfile(
        val userId: Int,
        val userDisplayname: String,
        val userAvatar: String,
        val coverImageId: String,
        gender: String,
        var age: Int,
        val countryCode: String,
        val city: String,
        val createdAt: Long?,
        val updatedAt: Long?,
        val lastSeenAt: Long?,
        val birthdate: Long?,
        var isVerified: Boolean,
        var isPremium: Boolean,
        val isVisibleToViewer: Boolean
)
