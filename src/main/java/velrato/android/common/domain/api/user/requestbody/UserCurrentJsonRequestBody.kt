/*
 * Fills a JsonObject with the current user's profile fields for an update request, all in the
 * constructor. Units, gender, birthday and edit time are always written. Name, username and email
 * are left out when empty or "-". Language falls back to English when unsupported. A JSONException
 * is printed, and the object keeps whatever fields were put before it.
 */
package velrato.android.common.domain.api.user.requestbody

import velrato.android.common.data.Language
import velrato.android.common.data.unit.HeightUnit
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.data.unit.WeightUnit
import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.model.gender.Gender
import org.json.JSONArray
import org.json.JSONException
import java.util.LinkedHashSet
import java.util.Locale

class UserCurrentJsonRequestBody(gender: Gender, birthday: String?, weightUnit: WeightUnit, heightUnit: HeightUnit, bodyMetrics: LinkedHashSet<String>?, languageCode: String?, contentLanguage: String?, userAvatar: String?, firstName: String?, lastName: String?, username: String?, email: String, modified: Timestamp) : JsonObject() {

    init {
        try {
            // A null or empty birthday is sent as an empty string rather than omitted.
            val birthdayNN = if (birthday == null || birthday.isEmpty()) "" else birthday

            put("timestamp_edit", modified.toEpochSeconds())
            put("length_unit", heightUnit.initial)
            put("weight_unit", weightUnit.initial)
            put("gender", gender.initial)
            put("birthday", birthdayNN)
            put("user_avatar", userAvatar)

            // "-" is treated like a missing value, so a name of "-" is not sent at all.
            if (!firstName.isNullOrEmpty() && firstName != "-") {
                put("firstname", firstName)
            }
            if (!lastName.isNullOrEmpty() && lastName != "-") {
                put("lastname", lastName)
            }
            if (!username.isNullOrEmpty() && username != "-") {
                put("username", username)
            }
            if (email.isNotEmpty() && email != "-") {
                put("email", email)
            }

            if (!languageCode.isNullOrEmpty()) {
                // An unsupported code is replaced by English, so language is omitted only when
                // languageCode is null or empty.
                var lang = Locale(languageCode)
                if (!Language.isSupported(lang, false)) {
                    lang = Locale.ENGLISH
                }
                put("language", lang.language)
            }

            putNonEmptyString("content_language", contentLanguage)
            put("selected_bodymetrics", JSONArray(bodyMetrics))

        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }
}
