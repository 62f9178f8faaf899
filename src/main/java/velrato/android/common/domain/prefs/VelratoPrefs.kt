package velrato.android.common.domain.prefs

import android.content.SharedPreferences
import android.text.TextUtils

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.encryption.Crypto
import velrato.android.common.domain.encryption.HexUtils
import velrato.android.logging.Logger

import java.util.Calendar
import java.util.LinkedHashSet

import javax.crypto.Cipher

/**
 * This class provides some methods to get preference settings
 */
@StabilityInferred(parameters = 0)
class VelratoPrefs(val sharedPreferences: SharedPreferences) {

    companion object {
        val AUTH_TYPE_NONE: String = AuthType.AUTH_TYPE_NONE.toString()
        val AUTHTYPE_NONE: String = AuthType.AUTH_TYPE_NONE.toString()
        val AUTHTYPE_BASIC: String = AuthType.AUTH_TYPE_BASIC_AUTH.toString()
        val AUTHTYPE_EMAIL: String = "authtype.email"
        val AUTH_TYPE_BASIC: String = AuthType.AUTH_TYPE_BASIC_AUTH.toString()
        val AUTH_TYPE_VG_OAUTH: String = AuthType.AUTH_TYPE_VG_OAUTH.toString()
        val authTypeNone: String = AuthType.AUTH_TYPE_NONE.toString()
        @JvmField
        val authTypeBasic: String = AuthType.AUTH_TYPE_BASIC_AUTH.toString()
        @JvmField
        val authTypeVgOauth: String = AuthType.AUTH_TYPE_VG_OAUTH.toString()

        /**
         * Reads "profile.birthdate" as "day-month-year", for example "05-03-1990" becomes 5 March
         * 1990, since Calendar months start at 0. An unset value falls back to 1 January 1980. The
         * time of day is left as the current time.
         */
        val birthdate: Calendar
            get() {
                val birthdateTransl: String = VelratoAppBase.prefs.getString("profile.birthdate", "")
                val date = birthdateTransl.split("-").toTypedArray()
                val calendar = Calendar.getInstance()
                if (birthdateTransl == "") {
                    calendar[Calendar.DAY_OF_MONTH] = 1
                    calendar[Calendar.MONTH] = 0
                    calendar[Calendar.YEAR] = 1980
                } else {
                    calendar[Calendar.DAY_OF_MONTH] = date[0].toInt()
                    calendar[Calendar.MONTH] = date[1].toInt() - 1
                    calendar[Calendar.YEAR] = date[2].toInt()
                }
                return calendar
            }

        /**
         * Remove keys from shared preference
         * @param sharedPreferences SharedPreference to remove keys from
         * @param prefix Only remove keys that start with this prefix
         */
        @JvmStatic
        fun removeKeysWithPrefix(sharedPreferences: SharedPreferences, prefix: String?) {
            val keys = sharedPreferences.all.keys
            val edit = sharedPreferences.edit()

            for (key in keys) {
                if (key.startsWith(prefix!!)) {
                    edit.remove(key)
                }
            }

            edit.apply()
        }
    }

    val encryptionKey: String? = "ENCRYPTION_KEY_PLACEHOLDER"

    val isMetricLength: Boolean
        get() = sharedPreferences.getBoolean("profile.length_uses_metric", true)

    /**
     * Get the user's authtype as string
     * @return The authtype the user has as string
     */
    fun getAuthType(): String? {
        // When no auth type is stored yet, "none" is written and returned, so later calls find the
        // key.
        return if (containsKey("profile.authtype"))
            sharedPreferences.getString("profile.authtype", authTypeNone)
        else {
            sharedPreferences.edit().putString("profile.authtype", authTypeNone).apply()
            authTypeNone
        }
    }

    fun getBoolean(key: String?): Boolean {
        return sharedPreferences.getBoolean(key, false)
    }

    /**
     * Gets a boolean from the dataset. If the value is not present in the dataset, initialize it with the given default value.
     * @param key Name of the setting to retrieve
     * @param defaultValue Default value for the setting
     * @return The selected value as boolean
     */
    fun getBoolean(key: String?, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    fun getOrPutBoolean(key: String?, defaultValue: Boolean): Boolean {
        return if (!sharedPreferences.contains(key)) {
            sharedPreferences.edit().putBoolean(key, defaultValue).apply()
            defaultValue
        } else {
            getBoolean(key)
        }
    }

    /**
     * Stored values are hex strings of ciphertext, two characters per byte. If decryption fails,
     * the raw stored value is returned instead of null. Without a key, the value is also returned
     * as stored.
     */
    fun getDecryptedStringOrNull(key: String): String? {
        val value: String? = sharedPreferences.getString(key, null)
        if (value != null) {
            val encryptionKey: String? = this.encryptionKey
            if (encryptionKey != null) {
                return try {
                    // Decode the hex string into bytes
                    val length = value.length
                    val encrypted = ByteArray(length / 2)
                    var i = 0
                    while (i < length) {
                        // An odd-length value makes value[i + 1] go out of range. That exception
                        // is caught below, and the raw value is returned.
                        encrypted[i / 2] = ((Character.digit(value[i], 16) shl 4) + Character.digit(value[i + 1], 16)).toByte()
                        i += 2
                    }
                    // Mode 2 is Cipher.DECRYPT_MODE.
                    String(Crypto.getCipher(2, encryptionKey).doFinal(encrypted), Charsets.UTF_8)
                } catch (e: Exception) {
                    Logger.logWithTag("Value cannot be decrypted", "Value")
                    Logger.recordException(e)
                    value
                }
            }
        }
        return value
    }

    fun getFloat(key: String?): Float {
        // NaN marks a missing key. Compare it with isNaN(), since NaN is never equal to itself.
        return sharedPreferences.getFloat(key, Float.NaN)
    }

    /**
     * Gets an integer from the dataset. If the value is not present in the dataset, initialize it with the given default value.
     * @param key Name of the setting to retrieve
     * @param defaultValue Default value for the setting
     * @return The selected value as integer
     */
    fun getOrPutInt(key: String?, defaultValue: Int): Int {
        return if (!sharedPreferences.contains(key)) {
            sharedPreferences.edit().putInt(key, defaultValue).apply()
            defaultValue
        } else {
            // The key is known to exist at this point, so the 0 default is never returned.
            sharedPreferences.getInt(key, 0)
        }
    }

    fun getPrimaryClubId(): Long {
        return getLong("profile.primary_club", 0)
    }

    /**
     * Returns the selected metrics. If none are stored, weight, waist and fat are stored and returned.
     */
    fun getSelectedMetrics(): LinkedHashSet<String> {
        // The metrics are stored as one comma-joined string. An empty value seeds weight, waist
        // and fat, and saves them.
        val selectedMetricsArray = sharedPreferences.getString("profile.selected_metrics_array", "")
        val selectedMetrics: LinkedHashSet<String> = LinkedHashSet()
        if (selectedMetricsArray!!.isEmpty()) {
            selectedMetrics.add("weight")
            selectedMetrics.add("waist")
            selectedMetrics.add("fat")
            putSelectedMetrics(selectedMetrics)
        } else {
            val selectedMetricsArrayList: List<String> = selectedMetricsArray.split(",")
            for (metric in selectedMetricsArrayList) {
                selectedMetrics.add(metric)
            }
        }
        return selectedMetrics
    }

    fun getString(preferenceName: String, defaultValue: String): String {
        return sharedPreferences.getString(preferenceName, defaultValue)!!
    }

    fun getStringSet(preferenceName: String, defaultValue: Set<String>): Set<String> {
        return sharedPreferences.getStringSet(preferenceName, defaultValue)!!
    }

    /**
     * Checks if we need to run the authtype migration after app update. This will be needed if authtype was never set, but is set now.
     */
    fun needsAuthTypeMigration(): Boolean {
        // A user with a stored email and password but no auth type is treated as basic auth. After
        // this the key always exists.
        if (!containsKey("profile.authtype")) {
            val authtype: String = if (containsKey("profile.email") && containsKey("profile.password"))
                authTypeBasic
            else {
                authTypeNone
            }
            sharedPreferences.edit().putString("profile.authtype", authtype).apply()
        }

        return authTypeNone != sharedPreferences.getString("profile.authtype", authTypeNone)
    }

    fun containsKey(key: String): Boolean {
        return sharedPreferences.contains(key)
    }

    fun hasTestAccountClubId(): Boolean {
        return getLong("test_account_club_id", -1) > -1
    }

    /**
     * Check if the serialized preference contains a clubId.
     *
     * @param clubId         Club ID to check.
     * @param pref The location of the preference.
     * @return True if the clubId is found in the preference.
     */
    fun containsClubId(clubId: Long, pref: String?): Boolean {
        if (sharedPreferences.contains(pref)) {
            val users: String = sharedPreferences.getString(pref, "")!!
            // The preference holds ids delimited by "|", for example "|12|34|". Matching on "|id|"
            // stops 1 from matching 12.
            return users.contains("|$clubId|")
        }
        return false
    }

    fun getLong(key: String?, defaultValue: Long): Long {
        return sharedPreferences.getLong(key, defaultValue)
    }

    fun remove(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    fun removeWithPrefix(preferencePrefix: String) {
        removeKeysWithPrefix(sharedPreferences, preferencePrefix)
    }

    fun putBoolean(preferenceName: String, value: Boolean) {
        sharedPreferences.edit().putBoolean(preferenceName, value).apply()
    }

    fun setEmail(email: String?) {
        if (!TextUtils.isEmpty(email)) {
            putEncryptedString("profile.email", email!!)
            sharedPreferences.edit().putLong("credentials.timestamp", System.currentTimeMillis()).apply()
        }
    }

    /**
     * Mode 1 is Cipher.ENCRYPT_MODE. If encryption fails, the plain value is stored, and
     * getDecryptedStringOrNull then returns it unchanged after its decrypt attempt fails.
     */
    fun putEncryptedString(key: String, preferenceValue: String) {
        var mutableValue: String = preferenceValue
        try {
            val encryptionKey: String? = this.encryptionKey
            if (encryptionKey != null) {
                val cipher: Cipher = Crypto.getCipher(1, encryptionKey)
                mutableValue = HexUtils.byteArrayToHex(cipher.doFinal(preferenceValue.toByteArray(Charsets.UTF_8)))
            }
        } catch (e: Exception) {
            Logger.logWithTag("Value could not be encrypted", "Value")
            Logger.recordException(e)
        }
        sharedPreferences.edit().putString(key, mutableValue).apply()
    }

    /**
     * The argument order is value first, then key, unlike putBoolean and putString.
     */
    fun putInt(value: Int, name: String) {
        sharedPreferences.edit().putInt(name, value).apply()
    }

    /**
     * Saves a long for the key passed.
     * @param value Value to save
     * @param name Name of the setting to save to sharedpreferences
     */
    fun putLong(value: Long, name: String) {
        sharedPreferences.edit().putLong(name, value).apply()
    }

    /** The trackable ids of bonded body metric devices, kept comma-joined in the order added. */
    fun getBodyMetricsTrackableIds(): MutableList<String> =
        getString("body_metrics.trackable_ids", "").split(",").filter { it.isNotEmpty() }.toMutableList()

    fun setBodyMetricsTrackableIds(trackableIds: List<String>) {
        putString("body_metrics.trackable_ids", trackableIds.joinToString(","))
    }

    fun putSelectedMetrics(selectedMetrics: LinkedHashSet<String>) {
        val array = TextUtils.join(",", selectedMetrics)
        sharedPreferences.edit()
                .putString("profile.selected_metrics_array", array)
                .putLong("profile.lastmodified", System.currentTimeMillis())
                .apply()
    }

    fun putString(preferenceName: String, value: String?) {
        sharedPreferences.edit().putString(preferenceName, value).apply()
    }

    fun putStringSet(preferenceName: String, value: Set<String>?) {
        sharedPreferences.edit().putStringSet(preferenceName, value).apply()
    }

    fun putFloat(value: Float, name: String?) {
        sharedPreferences.edit().putFloat(name, value).apply()
    }

    // The other names and argument orders the callers use for the reads and writes above.

    @get:JvmName("authTypeValue")
    val authType: String?
        get() = getAuthType()

    @get:JvmName("selectedMetricsValue")
    val selectedMetrics: LinkedHashSet<String>
        get() = getSelectedMetrics()

    @get:JvmName("primaryClubIdValue")
    val primaryClubId: Long
        get() = getPrimaryClubId()

    fun getCurrentClubId(): Long = getPrimaryClubId()

    @get:JvmName("userIdValue")
    val userId: Long
        get() = sharedPreferences.getInt("profile.userid", 0).toLong()

    fun getUserId(): Long = userId

    fun isLoggedIn(): Boolean = userId > 0

    fun usesMetric(): Boolean = isMetricLength

    fun isDistanceMetric(): Boolean = isMetricLength

    fun isAppleTestAccountEnabled(): Boolean = hasTestAccountClubId()

    /** The club the requests act in: the test account's club when one is set, else the primary club. */
    fun actAsClub(): Long = if (hasTestAccountClubId()) getLong("test_account_club_id", -1) else getPrimaryClubId()

    /** The selected coach client's local member id. */
    val localMemberId: Long
        get() = sharedPreferences.getInt("selected_coach_client.local_member_id", 0).toLong()

    val isAccountError: Boolean
        get() = getBoolean("acount_error")

    val isOpenInBrowserDisabled: Boolean
        get() = getBoolean("app.open_in_browser_disabled")

    fun isFeatureEnabled(key: String, defaultValue: Boolean): Boolean = sharedPreferences.getBoolean(key, defaultValue)

    var resamaniaIdentificator: String?
        get() = sharedPreferences.getString("primary_club.resamania_identificator", null)
        set(value) = putString("primary_club.resamania_identificator", value)

    var resamaniaBadgeNumber: String?
        get() = sharedPreferences.getString("primary_club.resamania_badge_number", null)
        set(value) = putString("primary_club.resamania_badge_number", value)

    var resamaniaQRSize: Int
        get() = sharedPreferences.getInt("primary_club.resamania_qr_size", 40)
        set(value) = putInt(value, "primary_club.resamania_qr_size")

    fun getString(key: String): String? = sharedPreferences.getString(key, null)

    fun getStringWithReturnDefaultNull(key: String): String? = sharedPreferences.getString(key, null)

    fun getStringWithDefault(key: String, defaultValue: String): String = getString(key, defaultValue)

    fun getRequiredString(key: String): String = getDecryptedStringOrNull(key)
        ?: throw IllegalStateException("No value stored for $key")

    fun getInt(key: String, defaultValue: Int): Int = sharedPreferences.getInt(key, defaultValue)

    fun getLongWithDefault(key: String, defaultValue: Long): Long = getLong(key, defaultValue)

    fun getDecryptedString(key: String): String? = getDecryptedStringOrNull(key)

    fun decryptedString(key: String): String? = getDecryptedStringOrNull(key)

    /** True when the "|"-joined id list stored under the key holds the id. */
    fun longListContains(id: Long, key: String): Boolean = containsClubId(id, key)

    fun setString(key: String, value: String?) = putString(key, value)

    fun set(key: String, value: String?) = putString(key, value)

    fun setSyncPref(value: String?, key: String) = putString(key, value)

    fun putBoolean2(key: String, value: Boolean) = putBoolean(key, value)

    fun setBoolean(key: String, value: Boolean) = putBoolean(key, value)

    fun setLong(value: Long, key: String) = putLong(value, key)

    fun saveLong(value: Long, key: String) = putLong(value, key)

    fun setInt(value: Int, key: String) = putInt(value, key)

    fun saveInt(value: Int, key: String) = putInt(value, key)

    fun putValue(value: Int, key: String) = putInt(value, key)
}
