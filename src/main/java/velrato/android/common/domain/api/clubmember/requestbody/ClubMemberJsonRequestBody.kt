/*
 * Builds a club member body entirely in its constructor: init writes each argument once under its
 * API key, converting gender to its initial, the birthday and pro dates to formatted text and the
 * modified time through putTimestamp. The object is complete when construction ends; later puts
 * would add to it like to any JSONObject.
 */
package velrato.android.common.domain.api.clubmember.requestbody

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.model.gender.Gender
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Body for creating or updating a club member. Keys are the ones the club member endpoint sends
 * back (see CoachClientJsonModel); a null value is left out, so an update only changes what is set.
 */
class ClubMemberJsonRequestBody(
    firstname: String? = null,
    lastname: String? = null,
    modified: Timestamp? = null,
    email: String? = null,
    gender: Gender? = null,
    birthday: Date? = null,
    phoneMobile: String? = null,
    zipCode: String? = null,
    street: String? = null,
    streetExtra: String? = null,
    city: String? = null,
    countryCode: String? = null,
    accountHolder: String? = null,
    accountNumber: String? = null,
    accountPlace: String? = null,
    bicCode: String? = null,
    language: String? = null,
    picture: String? = null,
    isPro: Boolean? = null,
    proStart: Timestamp? = null,
    proEnd: Timestamp? = null,
) : JsonObject() {

    init {
        // org.json's put removes the key when the value is null, which is how unset fields stay
        // out of the body.
        put("firstname", firstname)
        put("lastname", lastname)
        putTimestamp(modified, "modified")
        put("email", email)
        put("gender", gender?.initial)
        // Birthdays come back as "dd-MM-yyyy" (CoachClient.parseBirthday), pro dates as "yyyy-MM-dd".
        put("birthday", birthday?.let { SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH).format(it) })
        put("phone_mobile", phoneMobile)
        put("zip", zipCode)
        put("street", street)
        put("street_extra", streetExtra)
        // The city is sent under the key place, the country code under country.
        put("place", city)
        put("country", countryCode)
        put("ba_owner", accountHolder)
        put("ba_number", accountNumber)
        put("ba_place", accountPlace)
        put("ba_bic_code", bicCode)
        put("lang", language)
        put("picture", picture)
        // false is still sent; only a null isPro leaves the key out.
        isPro?.let { put("is_pro", it) }
        // With no time zone set, SimpleDateFormat prints the day in the device's default zone.
        put("pro_start", proStart?.let { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(it.toMillis())) })
        put("pro_end", proEnd?.let { SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(it.toMillis())) })
    }
}
