/*
 * Holds one user's profile: identity, names, body measurements, club roles, activity totals and
 * social counts. Most fields are read-only, but email, username, display and first/last names,
 * gender, avatar, birthdate, languages, height, weight, selected metrics and lastModified can be
 * changed in place. After such a change, updateLastModified restamps the record.
 */
package velrato.android.common.domain.model.user

import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.gender.Gender

class User(
    val userId: Long,
    var email: String,
    var username: String?,

    val usernameUrl: String?,

    // A combination of firstName and LastName when available, otherwise includes just username
    var displayName: String,

    val fullName: String?,
    var firstName: String?,
    var lastName: String?,
    var gender: Gender,

    var avatarUrl: String?,
    val coverImageUrl: String?,
    var birthdate: String?,

    val isPro: Boolean,
    val isActivated: Boolean,
    var language: String?,
    var contentLanguage: String?,
    var height: Height,
    var weight: Weight,

    val clubIds: List<Int>,

    var lastModified: Timestamp,

    val totalKcal: Long,
    val totalMinutes: Long,
    val totalKm: Long,
    val fitnessPoints: Long,

    val country: String?,
    val city: String?,
    val timezone: String?,

    val coachClubIds: List<Int>,
    val adminClubIds: List<Int>,
    val employeeClubIds: List<Int>,

    var selectedMetrics: LinkedHashSet<String>?,

    val hasCoach: Boolean,

    val nrLikes: Long,
    val nrFollowers: Long,
    val nrFollowing: Long,
    val clubMembers: List<ClubMember>?) {

    /**
     * Replaces lastModified with the current time. No code in this class calls it, so whoever
     * edits a var field must call it.
     */
    fun updateLastModified() {
        lastModified = Timestamp.Factory.now()
    }
}
