/*
 * Serializable coach profile that carries derived display and contact flags. The flags are
 * computed once at construction from the constructor values.
 */
package velrato.android.coaching.domain.model.coachprofile

import velrato.android.common.domain.model.gender.Gender
import java.io.Serializable

data class CoachProfile(
        val userId: Long,
        val memberId: Long,
        val firstName: String,
        val lastName: String,
        val jobTitle: String,
        val thumbId: String?,
        val gender: Gender,
        val bio: String?,
        val phone: String?,
        val email: String?,
        val link: String?,
        val action_link: String?,
        val action_link_label: String?,
        val action_link_enabled: Boolean,
        val skills: List<CoachSkill>,
        val products: List<CoachProfileProduct>
) : Serializable {

    /**
     * The two names are always joined with one space, so an empty lastName leaves a trailing
     * space.
     */
    val fullName: String = "$firstName $lastName"

    val hasPhone: Boolean = !phone.isNullOrEmpty()

    val hasEmail: Boolean = !email.isNullOrEmpty()

    val hasLink: Boolean = !link.isNullOrEmpty()

    /**
     * True when any of phone, email or link is non-empty; an empty string counts as absent.
     */
    val hasContactInfo: Boolean = hasPhone || hasEmail || hasLink
}
