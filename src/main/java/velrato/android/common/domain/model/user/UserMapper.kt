/*
 * Builds User objects from two sources and maps them back for upload. Server JSON goes through
 * toEntity or toEntities into toUser, which derives the full and display names, falls back to
 * defaults for gender and units, and wraps weight in UserWeight. loadCurrentUser rebuilds the
 * signed-in user from VelratoAppBase.prefs keys and the injected userDetails. parseIdList decodes
 * the pipe-joined club id strings kept there. toJsonRequestBody goes the other way, from a User to
 * the current-user request body.
 */
package velrato.android.common.domain.model.user

import android.text.TextUtils
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.user.jsonmodel.UserJsonModel
import velrato.android.common.domain.api.user.requestbody.UserCurrentJsonRequestBody
import velrato.android.common.domain.model.club.member.ClubMember
import velrato.android.common.domain.model.gender.Gender
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class UserMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<JsonModel, User>, Mapper.JsonRequestBodyMapper<UserCurrentJsonRequestBody, User> {

    /**
     * Field-injected: loadCurrentUser is its only reader and throws
     * UninitializedPropertyAccessException if injection has not run yet.
     */
    @Inject lateinit var userDetails: UserDetails

    /**
     * Mapping helper function for the JsonModelMapper interface
     */
    override fun toEntities(jsonModels: List<JsonModel>): List<User> {
        // Generics are erased, so the list cast itself never fails. An element that is not a
        // UserJsonModel throws ClassCastException only when the map lambda reaches it.
        @Suppress("UNCHECKED_CAST")
        return (jsonModels as List<UserJsonModel>).map { jsonModel -> toUser(jsonModel) }
    }

    /**
     * Mapping helper function for the JsonModelMapper interface
     */
    override fun toEntity(model: JsonModel): User {
        // Any other JsonModel subtype throws ClassCastException here.
        return toUser(model as UserJsonModel)
    }

    /**
     * Mapping helper function for the JsonModelMapper interface
     */
    private fun toUser(jsonModel: UserJsonModel): User {
        // Generate the fullname if applicable, otherwise set it to "-".
        val fullName = if (!TextUtils.isEmpty(jsonModel.firstName) && !TextUtils.isEmpty(jsonModel.lastName)) {
            // For example, "Ann" and "Lee" give "Ann Lee". If either part is null or empty, the
            // name stays "-", and the display name below falls back to the username.
            String.format(Locale.ENGLISH, "%s %s", jsonModel.firstName, jsonModel.lastName)
        } else {
            "-"
        }

        // And select the most appropriate user's display name.
        val displayName = if (fullName == "-") jsonModel.username else fullName

        // A null or unrecognised gender initial becomes MALE.
        val gender = Gender.fromInitial(jsonModel.gender) ?: Gender.MALE

        // Only an exact match with INCH's initial selects inches. Any other value, null included,
        // gives CM; the weight unit below follows the same rule with LBS and KG.
        val heightUnit: HeightUnit = if (HeightUnit.INCH.initial != jsonModel.lengthUnit) HeightUnit.CM else HeightUnit.INCH
        val weightUnit: WeightUnit = if (WeightUnit.LBS.initial != jsonModel.weightUnit) WeightUnit.KG else WeightUnit.LBS

        val height = Height(jsonModel.length.toInt(), heightUnit)
        // UserWeight's amount setter clamps the server value, so a stored 10 comes back as 20.
        val weight = UserWeight(jsonModel.userId, jsonModel.weight, weightUnit)

        // The server's edit time is in seconds, hence the SECONDS unit.
        val timestamp = Timestamp(jsonModel.timestampEdit, TimeUnit.SECONDS)

        // Copying into a LinkedHashSet keeps the server's order and drops duplicate metric names.
        val selectedMetrics = LinkedHashSet<String>(jsonModel.selectedBodymetrics)
        val clubMembers = jsonModel.memberIds.map {
            // Every member row is tied to this user's id. A null memberPro compares unequal to
            // true, so it maps to false, just as pro and activated count only when exactly 1.
            ClubMember(jsonModel.userId, it.memberId, it.clubId, it.superClubId, it.externalMemberId, it.ownMemberId, it.memberPro == true) }

        // These !! assertions throw if the server omits email, usernameUrl, language
        // or timezone, so one incomplete record fails the whole list in toEntities.
        return  User(jsonModel.userId,
                jsonModel.email!!,
                jsonModel.username,
                jsonModel.usernameUrl!!,
                displayName,
                fullName,
                jsonModel.firstName,
                jsonModel.lastName,
                gender,
                jsonModel.userAvatar,
                jsonModel.coverPhoto,
                jsonModel.birthday,
                jsonModel.pro == 1,
                jsonModel.activated == 1,
                jsonModel.language!!,
                jsonModel.contentLanguage,
                height,
                weight,
                jsonModel.clubIds,
                timestamp,
                jsonModel.totalKcal,
                jsonModel.totalMin,
                jsonModel.totalKm,
                jsonModel.fitnessPoints,
                jsonModel.country,
                jsonModel.city,
                jsonModel.timezone!!,
                jsonModel.coachClubIds,
                jsonModel.adminClubIds,
                jsonModel.employeeClubIds,
                selectedMetrics,
                jsonModel.hasCoach,
                jsonModel.nrLikes.toLong(),
                jsonModel.nrFollowers.toLong(),
                jsonModel.nrFollowing.toLong(),
                clubMembers)
    }

    /**
     * Rebuilds the signed-in user from local storage. The email read is asserted non-null and
     * throws when absent, while every other key falls back to null, 0, false or "-".
     */
    fun loadCurrentUser(): User {
        val gender = userDetails.profileGender

        val height = userDetails.profileHeight
        val weight = userDetails.profileWeight

        // Load the last modified value, 0 if it's not set.
        val lastModifiedMillis = VelratoAppBase.prefs.getLongWithDefault("profile.lastmodified", 0)
        // An unset value gives 0 millis, i.e. the Unix epoch, so any real edit time compares as
        // newer.
        val timestamp = Timestamp.Factory.fromMillis(lastModifiedMillis)

        // Club lists are stored as ids joined by "|", e.g. "12|34" becomes [12, 34]. A missing key
        // gives an empty list.
        val clubs = parseIdList(VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.clubs"))
        val coachClubs = parseIdList(VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.coach_clubs"))
        val adminClubs = parseIdList(VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.admin_clubs"))
        val employeeClubs = parseIdList(VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.employee_clubs"))

        val selectedMetricsRaw = VelratoAppBase.prefs.getStringWithDefault("profile.selected_metrics_array", "")
        // Metrics are stored comma-joined. A missing or empty value splits to [""], so the set
        // then holds one empty string.
        val selectedMetrics = LinkedHashSet(selectedMetricsRaw.split(",".toRegex()).toTypedArray().asList())

        val userId = userDetails.userId

        // The username key fills both the username and displayName slots. clubMembers is null
        // because member rows are not kept in prefs.
        return User(userId,
                VelratoAppBase.prefs.getRequiredString("profile.email")!!,
                VelratoAppBase.prefs.getStringWithDefault("profile.username", "-"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.username_url"),
                VelratoAppBase.prefs.getStringWithDefault("profile.username", "-"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.fullname"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.firstname"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.lastname"),
                gender,
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.avatar"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.coverimg"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.birthdate"),
                VelratoAppBase.prefs.getBoolean("profile.prouser"),
                VelratoAppBase.prefs.getBoolean("profile.activated"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.language"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.content_lang"),
                height,
                weight,
                clubs,
                timestamp,
                VelratoAppBase.prefs.getLongWithDefault("profile.total_kcal", 0),
                VelratoAppBase.prefs.getLongWithDefault("profile.total_min", 0),
                VelratoAppBase.prefs.getLongWithDefault("profile.total_km", 0),
                VelratoAppBase.prefs.getLongWithDefault("profile.fitnesspoints", 0),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.country"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.city"),
                VelratoAppBase.prefs.getStringWithReturnDefaultNull("profile.timezone"),
                coachClubs,
                adminClubs,
                employeeClubs,
                selectedMetrics,
                VelratoAppBase.prefs.getBoolean("profile.has_coach", false),
                VelratoAppBase.prefs.getLongWithDefault("profile.nr_likes", 0L),
                VelratoAppBase.prefs.getLongWithDefault("profile.nr_followers", 0L),
                VelratoAppBase.prefs.getLongWithDefault("profile.nr_following", 0L),
                null)
    }

    /**
     * Only the units of weight and height are sent, not their amounts, together with the editable
     * profile fields and lastModified.
     */
    fun toJsonRequestBody(user: User): UserCurrentJsonRequestBody {
        return UserCurrentJsonRequestBody(
                user.gender,
                user.birthdate,
                user.weight.unit,
                user.height.unit,
                user.selectedMetrics,
                user.language,
                user.contentLanguage,
                user.avatarUrl,
                user.firstName,
                user.lastName,
                user.username,
                user.email,
                user.lastModified)
    }

    /**
     * Non-numeric entries are skipped, so "5|x|7" gives [5, 7]. Null or empty input returns an
     * empty, mutable list.
     */
    private fun parseIdList(s: String?): ArrayList<Int> {
        val idList = ArrayList<Int>()
        if (s == null || s.isEmpty()) {
            return idList
        }

        // The pipe is escaped because a bare "|" regex matches the empty string and would split
        // between every character.
        val idStrings = s.split("\\|".toRegex()).toTypedArray()

        for (idString in idStrings) {
            try {
                idList.add(Integer.parseInt(idString))
            } catch (e: NumberFormatException) {
                //ignore
            }

        }

        return idList
    }
}
