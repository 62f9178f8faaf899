/*
 * Builds the JSON body for creating a user: credentials plus the device's language, locale and
 * time zone, with English replacing an unsupported default locale.
 */
package velrato.android.common.domain.api.user.requestbody

import velrato.android.common.data.Language
import velrato.android.common.domain.api.JsonObject
import velrato.android.logging.Logger
import org.json.JSONException
import java.util.Locale
import java.util.TimeZone

class UserJsonRequestBody(email: String, password: String, ipAddress: String) : JsonObject() {

    init {
        try {
            var curLocale = Locale.getDefault()
            if (!Language.isSupported(curLocale, false)) {
                curLocale = Locale.ENGLISH
            }

            put("email", email)
            put("password", password)
            // lang and locale both come from the possibly replaced locale, e.g. an unsupported
            // default gives "en" for both.
            put("lang", curLocale.language)
            put("locale", curLocale.toString())
            put("timezone", TimeZone.getDefault().id)
            put("origin", "android")
            putNonEmptyString("ipaddress", ipAddress)

        } catch (e: JSONException) {
            Logger.recordException(Throwable(e.cause))
        }

    }
}
