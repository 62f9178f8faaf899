/*
 * Reads and writes the user's profile through the app's VelratoPrefs, one key per value, on every
 * access; the object caches nothing. Active-user getters check hasSelectedCoachClient, which needs
 * both the build's coaching flag and a stored client member id. When a client is selected, they
 * read the "selected_coach_client" keys instead of "profile" ones. Units are stored as booleans
 * and decide how stored weights and lengths are read. Writing a Weight or Height also switches the
 * stored unit. The injected context must be set before any coaching or resource check runs.
 */
package velrato.android.common.domain

import android.content.Context
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.unit.DistanceUnit
import velrato.android.common.data.unit.Height
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.Weight
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.conversion.WeightConverter
import velrato.android.common.domain.model.avatartype.AvatarType
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.domain.model.physicalcondition.PhysicalCondition
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.domain.prefs.VelratoPrefs
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import javax.inject.Inject

/**
 * The signed-in user as stored in the preferences ("profile.*"), and the coach client that a coach
 * has selected ("selected_coach_client.*"); the active user is the selected client when there is
 * one, else the signed-in user.
 */
class UserDetails @Inject constructor() {

    /**
     * lateinit, so reading it before injection throws; hasCoachingFeatures needs it, and through
     * that so does every active-user getter.
     */
    @Inject
    lateinit var context: Context

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    @Inject
    lateinit var weightConverter: WeightConverter

    /**
     * Fetched from VelratoAppBase on each access rather than held.
     */
    private val prefs: VelratoPrefs
        get() = VelratoAppBase.prefs

    /**
     * The underlying SharedPreferences, used where the default must be passed explicitly.
     */
    private val shared
        get() = prefs.sharedPreferences

    /**
     * Stored as an Int and widened; an absent key gives 0. Renamed on the JVM so the explicit
     * getUserId() can coexist.
     */
    @get:JvmName("userIdValue")
    val userId: Long
        get() = shared.getInt("profile.userid", 0).toLong()

    fun getUserId(): Long = userId

    fun getCurrentUserId(): Long = userId

    /**
     * Only an id above 0 counts, so a stored 0 or negative id means signed out.
     */
    fun isLoggedIn(): Boolean = userId > 0

    @get:JvmName("isLoggedInValue")
    val isLoggedIn: Boolean
        get() = isLoggedIn()

    /**
     * 0 when no client is selected.
     */
    fun getCoachClientMemberId(): Long = shared.getInt("selected_coach_client.member_id", 0).toLong()

    /**
     * A stored selection is ignored in builds without coaching features.
     */
    fun hasSelectedCoachClient(): Boolean = hasCoachingFeatures() && getCoachClientMemberId() != 0L

    /**
     * Uses its own key, independent of the member id used by hasSelectedCoachClient.
     */
    fun hasLocalCoachClient(): Boolean =
        hasCoachingFeatures() && shared.getInt("selected_coach_client.local_member_id", 0) != 0

    fun isCoachViewingClient(): Boolean = hasSelectedCoachClient()

    /** The selected client's user id while a coach views a client, else the signed-in user's id. */
    @get:JvmName("activeUserIdValue")
    val activeUserId: Long
        get() = if (hasSelectedCoachClient()) shared.getInt("selected_coach_client.user_id", 0).toLong() else userId

    /**
     * With a client selected but no client user id stored, this gives 0 rather than the signed-in
     * id.
     */
    fun getActiveUserId(): Long = activeUserId

    /**
     * Comes from a bool resource of the build, not from the preferences, so it does not change at
     * run time.
     */
    fun hasCoachingFeatures(): Boolean = context.resources.getBoolean(R.bool.has_coaching_features)

    @get:JvmName("hasCoachingFeaturesValue")
    val hasCoachingFeatures: Boolean
        get() = hasCoachingFeatures()

    /**
     * Needs both the build flag and at least one coach club.
     */
    @get:JvmName("isInCoachingAccessValue")
    val isInCoachingAccess: Boolean
        get() = hasCoachingFeatures() && hasCoachClubs()

    /**
     * Read through VelratoPrefs.getPrimaryClubId; clubId, getCurrentClubId and currentClubId() all
     * return it.
     */
    @get:JvmName("currentClubIdValue")
    val currentClubId: Long
        get() = prefs.getPrimaryClubId()

    fun getCurrentClubId(): Long = currentClubId

    fun currentClubId(): Long = currentClubId

    val clubId: Long
        get() = currentClubId

    /**
     * 0 when no superclub id is stored.
     */
    val superclubId: Long
        get() = prefs.getLong("primary_club.superclub_id", 0)

    /**
     * Only an id above 0 counts as a primary club.
     */
    fun hasPrimaryClub(): Boolean = currentClubId > 0

    @get:JvmName("hasPrimaryClubValue")
    val hasPrimaryClub: Boolean
        get() = hasPrimaryClub()

    /**
     * Splits on "|" or ",", trims, and drops parts that aren't numbers: "12|34, x" gives [12, 34],
     * and a missing key gives an empty list.
     */
    private fun clubIds(key: String): List<Long> =
        shared.getString(key, null).orEmpty().split("|", ",").mapNotNull { it.trim().toLongOrNull() }

    @get:JvmName("coachClubIdsValue")
    val coachClubIds: List<Long>
        get() = clubIds("profile.coach_clubs")

    fun getCoachClubIds(): List<Long> = coachClubIds

    fun hasCoachClubs(): Boolean = coachClubIds.isNotEmpty()

    /**
     * Coach status comes only from having coach clubs, not from the build flag.
     */
    fun isCoach(): Boolean = hasCoachClubs()

    fun isMemberOfClub(clubId: Long): Boolean = clubIds("profile.clubs").contains(clubId)

    /**
     * Needs a primary club whose id is also listed under "profile.clubs".
     */
    fun isClubMember(): Boolean = hasPrimaryClub() && isMemberOfClub(currentClubId)

    /**
     * Tests the current club against the list under "profile.employee_clubs".
     */
    fun isEmployee(): Boolean = clubIds("profile.employee_clubs").contains(currentClubId)

    /**
     * False when never stored; isPro, isProUser, getIsPro and hasProAccess all read this one key.
     */
    fun isPro(): Boolean = shared.getBoolean("profile.prouser", false)

    @get:JvmName("isProValue")
    val isPro: Boolean
        get() = isPro()

    fun isProUser(): Boolean = isPro()

    fun getIsPro(): Boolean = isPro()

    fun hasProAccess(): Boolean = isPro()

    /** Accounts that sign in for an app review are tied to a test account club. */
    fun isAppleTestAccount(): Boolean = prefs.hasTestAccountClubId()

    @get:JvmName("isAppleTestAccountValue")
    val isAppleTestAccount: Boolean
        get() = isAppleTestAccount()

    /** Read from the build's boolean resource "is_food_tracker_app"; a build without it is not one. */
    fun isFoodTrackerApp(): Boolean {
        // The resource is looked up by name at run time, so the code does not depend on it
        // existing; getIdentifier returns 0 when it is absent.
        val resId = context.resources.getIdentifier("is_food_tracker_app", "bool", context.packageName)
        return resId != 0 && context.resources.getBoolean(resId)
    }

    @get:JvmName("isFoodTrackerAppValue")
    val isFoodTrackerApp: Boolean
        get() = isFoodTrackerApp()

    /** Asked for a review only once the user has been rated before neither by "app.rate_done". */
    fun isEligibleForReview(): Boolean = isLoggedIn() && !shared.getBoolean("app.rate_done", false)

    /**
     * Read through getDecryptedStringOrNull on every access, as is the password below.
     */
    val email: String?
        get() = prefs.getDecryptedStringOrNull("profile.email")

    val password: String?
        get() = prefs.getDecryptedStringOrNull("profile.password")

    @get:JvmName("firstNameValue")
    val firstName: String
        get() = prefs.getString("profile.firstname", "")

    fun getFirstName(): String = firstName

    val lastName: String
        get() = prefs.getString("profile.lastname", "")

    val username: String
        get() = prefs.getString("profile.username", "")

    val userName: String
        get() = username

    /**
     * fullname wins unless it is empty or "-"; otherwise first and last name are joined and
     * trimmed, so "-" with only the first name "Ann" gives "Ann".
     */
    @get:JvmName("displayNameValue")
    val displayName: String
        get() = prefs.getString("profile.fullname", "").takeIf { it.isNotEmpty() && it != "-" } ?: "$firstName $lastName".trim()

    fun getDisplayName(): String = displayName

    /**
     * listOfNotNull drops null parts but not empty ones: ("Ann", null) stores "Ann", while ("Ann",
     * "") stores "Ann " with a trailing space.
     */
    fun setName(firstName: String?, lastName: String?) {
        prefs.putString("profile.firstname", firstName)
        prefs.putString("profile.lastname", lastName)
        prefs.putString("profile.fullname", listOfNotNull(firstName, lastName).joinToString(" "))
    }

    /**
     * null when no avatar is stored.
     */
    @get:JvmName("avatarUrlValue")
    val avatarUrl: String?
        get() = shared.getString("profile.avatar", null)

    fun getAvatarUrl(): String? = avatarUrl

    val city: String
        get() = prefs.getString("profile.city", "")

    val zipcode: String
        get() = prefs.getString("profile.zipcode", "")

    val streetName: String
        get() = prefs.getString("profile.street_name", "")

    val phoneNumber: String
        get() = prefs.getString("profile.phone_number", "")

    val externalMemberId: String
        get() = prefs.getString("member.external_member_id", "")

    /**
     * 0 when no member id is stored.
     */
    val clubMemberId: Long
        get() = prefs.getLong("member.member_id", 0)

    val birthday: Calendar
        get() = VelratoPrefs.birthdate

    /**
     * Writes day-month-year with two-digit day and month, adding 1 because Calendar.MONTH counts
     * from 0; getAgeFromBirthdate reads this same layout.
     */
    fun setBirthdate(calendar: Calendar) {
        val value = String.format("%02d-%02d-%04d", calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR))
        prefs.putString("profile.birthdate", value)
    }

    /** Age in whole years for a birth date written "day-month-year". */
    fun getAgeFromBirthdate(birthdate: String): Int {
        // Non-numeric parts are dropped, and fewer than three numbers give age 0.
        val parts = birthdate.split("-").mapNotNull { it.trim().toIntOrNull() }
        if (parts.size < 3) return 0
        val today = Calendar.getInstance()
        // The parts are day, month and year, in the order setBirthdate writes them.
        var age = today.get(Calendar.YEAR) - parts[2]
        val month = today.get(Calendar.MONTH) + 1
        // One year less while this year's birthday is still ahead: for someone born on day 15 of
        // month 6, the count drops by one on day 10 of month 6.
        if (month < parts[1] || (month == parts[1] && today.get(Calendar.DAY_OF_MONTH) < parts[0])) {
            age--
        }
        return age
    }

    /**
     * An absent or unrecognised initial reads as UNKNOWN, and writing stores the gender's initial;
     * both accessors are renamed so getProfileGender and setProfileGender can coexist.
     */
    @get:JvmName("profileGenderValue")
    @set:JvmName("profileGenderValue")
    var profileGender: Gender
        get() = Gender.fromInitial(shared.getString("profile.gender", null)) ?: Gender.UNKNOWN
        set(value) = prefs.putString("profile.gender", value.initial)

    fun getProfileGender(): Gender = profileGender

    fun setProfileGender(gender: Gender) {
        profileGender = gender
    }

    /**
     * Same effect as setProfileGender.
     */
    fun setGender(gender: Gender) {
        profileGender = gender
    }

    /** The gender of the active user: the selected client's while a coach views a client. */
    fun getActiveGender(): Gender = if (hasSelectedCoachClient()) {
        // The client's gender uses the same UNKNOWN fallback as the profile's.
        Gender.fromInitial(shared.getString("selected_coach_client.gender", null)) ?: Gender.UNKNOWN
    } else {
        profileGender
    }

    /**
     * Only FEMALE gives the female avatar; UNKNOWN and every other gender get MALE.
     */
    @get:JvmName("avatarTypeValue")
    val avatarType: AvatarType
        get() = if (getActiveGender() == Gender.FEMALE) AvatarType.FEMALE else AvatarType.MALE

    fun getAvatarType(): AvatarType = avatarType

    /**
     * Compares each condition's technicalName with the stored string; nothing stored or no match
     * gives NORMAL.
     */
    val physicalCondition: PhysicalCondition
        get() = PhysicalCondition.values().firstOrNull {
            it.technicalName == shared.getString("profile.physical_condition", null)
        } ?: PhysicalCondition.NORMAL

    /**
     * The default -1 is used when no level is stored; null when no Difficulty id matches.
     */
    val intakeDifficulty: Difficulty?
        get() = Difficulty.values().firstOrNull { it.id == shared.getInt("intake_selected_level", -1) }

    // Units

    fun isWeightMetric(): Boolean = shared.getBoolean("profile.weight_uses_metric", true)

    /**
     * Unlike isWeightMetric, which defaults to true and so gives kilograms when nothing is stored,
     * length comes from VelratoPrefs.isMetricLength.
     */
    fun isLengthMetric(): Boolean = prefs.isMetricLength

    @get:JvmName("isLengthMetricValue")
    val isLengthMetric: Boolean
        get() = isLengthMetric()

    /**
     * Stored as a boolean: KG writes true, LBS writes false.
     */
    @get:JvmName("weightUnitValue")
    @set:JvmName("weightUnitValue")
    var weightUnit: WeightUnit
        get() = if (isWeightMetric()) WeightUnit.KG else WeightUnit.LBS
        set(value) = prefs.putBoolean("profile.weight_uses_metric", value == WeightUnit.KG)

    fun getWeightUnit(): WeightUnit = weightUnit

    /**
     * With no stored distance choice, the unit follows isLengthMetric, so a metric-length user
     * gets KM.
     */
    @get:JvmName("distanceUnitValue")
    @set:JvmName("distanceUnitValue")
    var distanceUnit: DistanceUnit
        get() = if (shared.getBoolean("profile.distance_uses_metric", isLengthMetric())) DistanceUnit.KM else DistanceUnit.MILES
        set(value) = prefs.putBoolean("profile.distance_uses_metric", value == DistanceUnit.KM)

    fun getDistanceUnit(): DistanceUnit = distanceUnit

    fun setDistanceUnit(unit: DistanceUnit) {
        distanceUnit = unit
    }

    // Weight

    /** The signed-in user's weight in the user's unit. */
    @get:JvmName("weightValue")
    @set:JvmName("weightValue")
    var weight: Weight
        get() = UserWeight(userId, shared.getFloat("profile.weight", 0f), weightUnit)
        set(value) {
            // The amount is stored as given, with no conversion to the current unit.
            prefs.putFloat(value.amount, "profile.weight")
            // Also switches the user's weight unit: after setting 150 LBS, weight reads back 150
            // and weightUnit becomes LBS for every later read.
            prefs.putBoolean("profile.weight_uses_metric", value.unit == WeightUnit.KG)
        }

    fun getWeight(): Weight = weight

    fun setWeight(weight: Weight) {
        this.weight = weight
    }

    val profileWeight: Weight
        get() = weight

    /**
     * Same stored amount and unit as weight, typed as UserWeight.
     */
    val userWeight: UserWeight
        get() = UserWeight(userId, weight.amount, weightUnit)

    /** The active user's weight: the selected client's while a coach views a client. */
    @get:JvmName("activeUserWeightValue")
    val activeUserWeight: UserWeight
        get() = if (hasSelectedCoachClient()) {
            // The client's stored amount is labelled with the signed-in user's weightUnit, with no
            // conversion.
            UserWeight(activeUserId, shared.getFloat("selected_coach_client.weight", 0f), weightUnit)
        } else {
            userWeight
        }

    fun getActiveUserWeight(): UserWeight = activeUserWeight

    val weightInKg: Weight
        get() = WeightConverter.toKg(weight)

    /**
     * Picks the converter by the user's unit, so the result is in KG for metric users and LBS
     * otherwise.
     */
    fun convertWeightToUnit(weight: Weight): Weight =
        if (weightUnit == WeightUnit.KG) WeightConverter.toKg(weight) else WeightConverter.toLbs(weight)

    // Height

    @get:JvmName("lengthCmValue")
    val lengthCm: Float
        get() = shared.getFloat("profile.length", 0f).let { if (isLengthMetric()) it else it * 2.54f }

    /**
     * "profile.length" holds centimetres for metric users and inches otherwise; inches are
     * multiplied by 2.54, so 70 becomes 177.8.
     */
    fun getLengthCm(): Float = lengthCm

    /**
     * Derived back from lengthCm, so for an inch user it returns the stored value, up to float
     * rounding.
     */
    @get:JvmName("lengthInchesValue")
    val lengthInches: Float
        get() = lengthCm / 2.54f

    fun getLengthInches(): Float = lengthInches

    /** The stored length as the server keeps it, in centimetres. */
    val profileLengthMetricSavedInServer: Float
        get() = lengthCm

    /**
     * The getter picks centimetres or inches by isLengthMetric; the setter stores the value
     * unconverted and records its unit under "profile.length_uses_metric".
     */
    @get:JvmName("heightValue")
    @set:JvmName("heightValue")
    var height: Height
        get() = if (isLengthMetric()) Height(lengthCm, HeightUnit.CM) else Height(lengthInches, HeightUnit.INCH)
        set(value) {
            prefs.putFloat(value.value, "profile.length")
            prefs.putBoolean("profile.length_uses_metric", value.unit == HeightUnit.CM)
        }

    fun getHeight(): Height = height

    fun setHeight(height: Height) {
        this.height = height
    }

    val profileHeight: Height
        get() = height

    /**
     * The client's stored length, returned as is with no unit conversion.
     */
    @get:JvmName("coachClientLengthValue")
    val coachClientLength: Float
        get() = shared.getFloat("selected_coach_client.length", 0f)

    fun getCoachClientLength(): Float = coachClientLength

    // Heart rate

    /** The stored maximum heart rate, else 220 minus the age. */
    @get:JvmName("profileMaxHeartRateValue")
    val profileMaxHeartRate: Int
        get() = shared.getInt("profile.max_heart_rate", 0).takeIf { it > 0 }
            ?: (220 - getAgeFromBirthdate(prefs.getString("profile.birthdate", "01-01-1980")))

    /**
     * With no stored maximum, the age comes from "profile.birthdate", so a 30-year-old gets 190.
     */
    fun getProfileMaxHeartRate(): Int = profileMaxHeartRate

    /** The active user's maximum heart rate. */
    @get:JvmName("maxHeartRateValue")
    val maxHeartRate: Int
        get() = if (hasSelectedCoachClient()) {
            // A client's stored maximum is used when above 0; otherwise it is 220 minus the age
            // from the client's stored birthday, so 180 at age 40.
            shared.getInt("selected_coach_client.max_heart_rate", 0).takeIf { it > 0 }
                ?: (220 - getAgeFromBirthdate(prefs.getString("selected_coach_client.birthday", "01-01-1980")))
        } else {
            profileMaxHeartRate
        }

    fun getMaxHeartRate(): Int = maxHeartRate

    // Time

    @get:JvmName("currentTimestampValue")
    val currentTimestamp: Timestamp
        get() = Timestamp.now()

    /**
     * Both spellings return Timestamp.now() at call time.
     */
    fun getCurrentTimestamp(): Timestamp = currentTimestamp

    fun getCurrentTimeStamp(): Timestamp = currentTimestamp

    /**
     * Stores the wall-clock time in milliseconds under "profile.lastmodified".
     */
    fun updateLastModified() {
        prefs.putLong(System.currentTimeMillis(), "profile.lastmodified")
    }

    /**
     * Lets callers get the current time without a UserDetails instance.
     */
    companion object {
        fun getCurrentTimestamp(): Timestamp = Timestamp.now()
    }
}
