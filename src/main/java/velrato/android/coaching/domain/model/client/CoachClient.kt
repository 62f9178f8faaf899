/*
 * Holds one coaching client's profile, contact, address, bank and pro-status data, and normalises
 * some constructor inputs as its properties are initialised. Ids, email and language are cleaned
 * up once, at construction. The birthday stays a "dd-MM-yyyy" string and is parsed only when
 * parseBirthday, getAge or a mapper needs a Date.
 */
package velrato.android.coaching.domain.model.client

import android.text.TextUtils
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.gender.Gender
import velrato.android.common.extensions.ExtensionsUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class CoachClient constructor(

    id: Long?,
    memberId: Long?,
    userId: Long?,
    clubId: Long,
    length: Float,
    weight: Float,
    picture: String?,
    var firstname: String,
    var lastname: String,
    email: String?,
    val phoneLandline: String?,
    var phoneMobile: String?,
    var birthday: String?,
    language: String?,

    var street: String?,
    var streetExtra: String?,
    var zipCode: String?,
    var city: String?,
    var countryCode: String?,
    var gender: Gender?,

    var accountNumber: String?,
    var accountHolder: String?,
    var accountPlace: String?,
    var bicCode: String?,

    var isPro: Boolean,
    var proStart: Timestamp?,
    var proEnd: Timestamp?,
    var lastInviteSent: Timestamp?,
    var userActivationPending: Boolean,
    var dirty: Boolean,
    var modified: Timestamp,
    var maxHeartRate: Int?
) {
    val clubId: Long = clubId
    val length: Float = length
    val weight: Float = weight

    var email: String? = if (email.isNullOrEmpty()) {
        ""
    } else {
        email.lowercase()
    }

    /**
     * Computed once at construction, so later changes to firstname or lastname do not update it.
     */
    val fullName = "$firstname $lastname"
    /**
     * Ids of zero or below become null, so an id of 0 reads as absent and hasMemberId/hasUserId
     * return false for it.
     */
    var id = id?.takeIf { it > 0 }
    var memberId = memberId?.takeIf { it > 0 }
    var userId = userId?.takeIf { it > 0 }
    var picture = picture
    /**
     * An empty language string is turned into null so that callers only see null or a real code.
     */
    var language = if (TextUtils.isEmpty(language)) null else language

    companion object

    /**
     * Expects the day-month-year form, such as "24-03-1990", and returns null when the birthday is
     * missing or cannot be parsed.
     */
    fun parseBirthday(): Date? {
        if (birthday.isNullOrEmpty()) return null

        try {
            val format: DateFormat = SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH)
            return format.parse(birthday)
        } catch (e: ParseException) {
            return null
        }
    }

    /**
     * Returns null whenever parseBirthday does, meaning no birthday or an unparseable one.
     */
    fun getAge(): Int? {
        return parseBirthday()?.let {
            ExtensionsUtils.getAge(it)
        }
    }

    /**
     * Street, extra street line, zip code and city on one line; null when none of them is set.
     */
    fun getFullAddress(): String? =
        listOf(street, streetExtra, zipCode, city).filter { !it.isNullOrEmpty() }.joinToString(" ").ifEmpty { null }

    /**
     * A null or empty picture falls back to the fixed relative default image path, so the result
     * is never empty.
     */
    fun pictureOrDefault(): String? {
        return if (TextUtils.isEmpty(picture)) {
            "/images/profile_pic.png"
        } else {
            picture
        }
    }

    /**
     * The initialiser already nulls non-positive values, but memberId is a var, so the check still
     * covers values assigned later.
     */
    fun hasMemberId(): Boolean = memberId != null && memberId!! > 0

    fun hasUserId(): Boolean = userId != null && userId!! > 0
}
