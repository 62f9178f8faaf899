package velrato.android.common.domain.model.usercompact

/**
 * Represents a UserCompact
 */
class UserCompact(
        val userId: Int,
        val name: String,
        val imageId: String,
        val isOnline: Boolean,
)
