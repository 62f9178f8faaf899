/*
 * Builds the request body for connecting a user to club-member records. Credentials, member
 * identifiers and client details go into an inner JSON object, which is serialized and encrypted
 * with lib. The outer object carries only that ciphertext, under "data". All the work happens in
 * the constructor, so the body is complete once constructed and records the device time zone at
 * that moment.
 */
package velrato.android.common.domain.api.clubmember.requestbody

import velrato.android.common.domain.api.JsonObject
import velrato.android.common.domain.encryption.CryptLib
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import org.json.JSONArray
import org.json.JSONObject
import java.util.TimeZone

class ClubMemberConnectUserJsonRequestBody(
    lib: CryptLib,
    email: String?,
    password: String?,
    memberIdentifiers: List<ClubMemberIdentifier>,
    connectToExisting: Boolean,
    ipAddress: String?
) : JsonObject() {

    init {
        val data = velrato.android.common.domain.api.JsonObject()
        // Each identifier becomes a {type, value} object, with type written through toString(); an
        // empty list still yields an empty array.
        val memberIdentifiersJSONArray = ArrayList<JSONObject>(memberIdentifiers.size)
        for (identifier in memberIdentifiers) {
            val identifierJSONObject = JsonObject()
            identifierJSONObject.put(KEY_ID_TYPE, identifier.type.toString())
            identifierJSONObject.put(KEY_ID_VALUE, identifier.value)
            memberIdentifiersJSONArray.add(identifierJSONObject)
        }

        data.put(KEY_EMAIL, email)
        data.put(KEY_PASSWORD, password)
        data.put(KEY_MEMBER_IDENTIFIERS, JSONArray(memberIdentifiersJSONArray))
        data.put(KEY_CONNECT_TO_EXISTING, connectToExisting)
        data.putNonEmptyString(KEY_CREATE_USER_IP_ADDRESS, ipAddress)
        data.put(KEY_APP_ORIGIN, "android")
        data.put(KEY_TIMEZONE, TimeZone.getDefault().id)
        // Must come after every data.put above, because the inner object is turned into a string
        // here and later changes to data would not reach the encrypted payload.
        put(KEY_DATA, lib.encrypt(data.toString(), CRYPT_KEY))
    }

    companion object {
        // Key used to encrypt the request data
        private val CRYPT_KEY = ((65 + 16888L) * 754 * 16888L + 9476221).toString()

        private const val KEY_DATA = "data"

        private const val KEY_MEMBER_IDENTIFIERS = "member_identifier"
        private const val KEY_ID_TYPE = "type"
        private const val KEY_ID_VALUE = "value"
        private const val KEY_EMAIL = "email"
        private const val KEY_PASSWORD = "password"
        private const val KEY_APP_ORIGIN = "origin"
        private const val KEY_TIMEZONE = "timezone"
        private const val KEY_CONNECT_TO_EXISTING = "connect_to_existing"
        private const val KEY_CREATE_USER_IP_ADDRESS = "ip_address"
    }
}
