/*
 * Holds one user's profile as it is read from and written to JSON: names, email, locale and place
 * strings, body length and weight with their units, activity totals, social counters, ids of clubs
 * in four separate lists, and detailed club-member entries. Nullable strings stay null when their
 * key is absent, numbers default to 0, and lists default to empty.
 */
package velrato.android.common.domain.api.user.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * Class that represents a JSON object for 1 user
 */
@JsonObject
class UserJsonModel : JsonModel {
    @JsonField
    var lastName: String? = null

    @JsonField
    var gender: String? = null

    @JsonField
    var userAvatar: String? = null

    @JsonField
    var coverPhoto: String? = null

    @JsonField
    var language: String? = null

    @JsonField
    var contentLanguage: String? = null

    @JsonField
    var birthday: String? = null

    @JsonField
    var pro: Int = 0

    @JsonField
    var activated: Int = 0

    /**
     * Filled from the JSON key id.
     */
    @JsonField
    var userId: Long = 0

    /**
     * length and weight are plain floats; their units are kept separately in lengthUnit and
     * weightUnit.
     */
    @JsonField
    var length: Float = 0.toFloat()

    @JsonField
    var email: String? = null

    @JsonField
    var weight: Float = 0.toFloat()

    @JsonField
    var lengthUnit: String? = null

    @JsonField
    var weightUnit: String? = null

    /**
     * Stored as the raw long value from JSON, with no conversion to a date type.
     */
    @JsonField
    var timestampEdit: Long = 0

    @JsonField
    var totalKcal: Long = 0

    @JsonField
    var totalMin: Long = 0

    @JsonField
    var totalKm: Long = 0

    @JsonField
    var fitnessPoints: Long = 0

    @JsonField
    var country: String? = null

    @JsonField
    var city: String? = null

    @JsonField
    var timezone: String? = null

    @JsonField
    var hasCoach: Boolean = false

    @JsonField
    var nrLikes: Int = 0

    @JsonField
    var nrFollowers: Int = 0

    @JsonField
    var nrFollowing: Int = 0

    @JsonField
    var usernameUrl: String? = null

    @JsonField
    var firstName: String? = null

    @JsonField
    var username: String = ""

    /**
     * The lists start empty, so a user parsed without these keys has no elements rather than null
     * lists.
     */
    @JsonField
    var clubIds: List<Int> = emptyList()

    @JsonField
    var coachClubIds: List<Int> = emptyList()

    @JsonField
    var adminClubIds: List<Int> = emptyList()

    @JsonField
    var employeeClubIds: List<Int> = emptyList()

    @JsonField
    var selectedBodymetrics: List<String> = emptyList()

    @JsonField
    var memberIds: List<UserClubMemberJsonModel> = emptyList()
}
