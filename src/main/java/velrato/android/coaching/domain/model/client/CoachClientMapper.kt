/*
 * Converts CoachClient to and from three forms: server JSON models, outgoing club-member request
 * bodies, and database rows, which are written as ContentValues and read from a Cursor. Clients
 * built from JSON carry no local id, are not dirty and take the current time as their modified
 * stamp. Clients read from a Cursor restore every stored column. Language is kept as "nb" locally:
 * "no" is written to the database as "nb", and "nb" is sent to the server as "no". Timestamps are
 * stored as milliseconds, and stored values of zero or below are read back as null.
 */
package velrato.android.coaching.domain.model.client

import android.content.ContentValues
import android.database.Cursor

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.coaching.domain.api.client.jsonmodel.CoachClientJsonModel
import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.api.clubmember.requestbody.ClubMemberJsonRequestBody
import velrato.android.common.domain.model.gender.Gender

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

import javax.inject.Inject

class CoachClientMapper @Inject constructor() : Mapper(),
    Mapper.JsonModelMapper<CoachClientJsonModel, CoachClient>,
    Mapper.JsonRequestBodyMapper<ClubMemberJsonRequestBody, CoachClient>,
    Mapper.ContentValuesMapper<CoachClient>,
    Mapper.CursorMapper<CoachClient> {

    companion object {

        /**
         * Missing length and weight become 0f, the id stays null, dirty is false, modified is set
         * to the current time and maxHeartRate is null. The constructor then turns non-positive
         * member and user ids into null and lowercases the email.
         */
        @JvmStatic
        fun toCoachClient(jsonModel: CoachClientJsonModel): CoachClient {

            val gender = Gender.fromInitial(jsonModel.gender)
            val memberId = jsonModel.member_id
            val userId = jsonModel.user_id
            val clubId = jsonModel.club_id
            val length = jsonModel.length ?: 0f
            val weight = jsonModel.weight ?: 0f
            val picture = jsonModel.picture
            val firstname = jsonModel.firstname
            val lastname = jsonModel.lastname
            val email = jsonModel.email
            val phoneLandline = jsonModel.phone_landline
            val phoneMobile = jsonModel.phone_mobile
            val birthday = jsonModel.birthday
            val language = jsonModel.lang
            val street = jsonModel.street
            val streetExtra = jsonModel.street_extra
            val zipCode = jsonModel.zip
            val city = jsonModel.place
            val countryCode = jsonModel.country
            val accountNumber = jsonModel.ba_number
            val accountHolder = jsonModel.ba_owner
            val accountPlace = jsonModel.ba_place
            val accountBic = jsonModel.ba_bic_code
            val isPro = jsonModel.is_pro
            // The pro dates arrive as "yyyy-MM-dd" strings, and any that fail to parse become null
            // rather than failing the whole mapping.
            val proStart = parseTimestamp(jsonModel.pro_start)
            val proEnd = parseTimestamp(jsonModel.pro_end)
            val userActivationPending = jsonModel.user_activation_pending
            // last_invite_sent is read as seconds, unlike the date strings above, and is converted
            // through fromSeconds.
            val lastInviteSent: Timestamp? = jsonModel.last_invite_sent?.let { Timestamp.Factory.fromSeconds(it.toLong()) }

            return CoachClient(
                id = null,
                memberId,
                userId,
                clubId,
                length,
                weight,
                picture,
                firstname,
                lastname,
                email,
                phoneLandline,
                phoneMobile,
                birthday,
                language,
                street,
                streetExtra,
                zipCode,
                city,
                countryCode,
                gender,
                accountNumber,
                accountHolder,
                accountPlace,
                accountBic,
                isPro,
                proStart,
                proEnd,
                lastInviteSent,
                userActivationPending,
                dirty = false,
                Timestamp.Factory.now(),
                null,
            )
        }

        /**
         * The birthday is sent as a parsed Date, which is null when the stored string is missing
         * or unparseable. An empty picture is replaced by the default image path through
         * pictureOrDefault.
         */
        @JvmStatic
        fun toJsonRequestBody(coachClient: CoachClient): ClubMemberJsonRequestBody {
            // Locally stored "nb" is sent as "no"
            val language = if (coachClient.language == "nb") "no" else coachClient.language
            return ClubMemberJsonRequestBody(
                coachClient.firstname,
                coachClient.lastname,
                coachClient.modified,
                coachClient.email,
                coachClient.gender,
                coachClient.parseBirthday(),
                coachClient.phoneMobile,
                coachClient.zipCode,
                coachClient.street,
                coachClient.streetExtra,
                coachClient.city,
                coachClient.countryCode,
                coachClient.accountHolder,
                coachClient.accountNumber,
                coachClient.accountPlace,
                coachClient.bicCode,
                language,
                coachClient.pictureOrDefault(),
            )
        }

        /**
         * Returns null for null input and for any parse failure. Because the catch covers every
         * Exception, the !! below cannot escape as a crash. The pattern is parsed in the device's
         * default time zone, so the result is local midnight of that day.
         */
        @JvmStatic
        fun parseTimestamp(date: String?): Timestamp? {
            try {
                date?.let {
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    val parsed = dateFormat.parse(it)
                    return Timestamp.Factory.fromMillis(parsed!!.time)
                }
            } catch (e: Exception) {
                return null
            }
            // Reached only when date is null, because the let block returns on every non-null
            // path.
            return null
        }
    }

    /**
     * The keys here must match the column names read in fromCursor. Booleans are stored as 1 or 0,
     * and the picture goes through pictureOrDefault, so an empty picture is written as the default
     * path.
     */
    override fun toContentValues(coachClient: CoachClient): ContentValues {
        val values = ContentValues()
        values.put("_id", coachClient.id)
        values.put("member_id", coachClient.memberId)
        values.put("user_id", coachClient.userId)
        values.put("club_id", coachClient.clubId)
        values.put("length", coachClient.length)
        values.put("weight", coachClient.weight)
        values.put("picture", coachClient.pictureOrDefault())
        values.put("firstname", coachClient.firstname)
        values.put("lastname", coachClient.lastname)
        values.put("email", coachClient.email)
        values.put("phone_landline", coachClient.phoneLandline)
        values.put("phone_mobile", coachClient.phoneMobile)
        values.put("birthday", coachClient.birthday)
        values.put("is_pro", if (coachClient.isPro) 1 else 0)
        values.put("street", coachClient.street)
        values.put("street_extra", coachClient.streetExtra)
        values.put("zip_code", coachClient.zipCode)
        values.put("city", coachClient.city)
        values.put("country_code", coachClient.countryCode)
        values.put("account_number", coachClient.accountNumber)
        values.put("account_holder", coachClient.accountHolder)
        values.put("account_place", coachClient.accountPlace)
        values.put("bic_code", coachClient.bicCode)
        // The inverse of the request-body mapping, so a "no" received from JSON is kept as "nb" in
        // the database.
        values.put("language", if (coachClient.language == "no") "nb" else coachClient.language)
        values.put("dirty", if (coachClient.dirty) 1 else 0)
        SharedHelpers.putMillis(coachClient.modified, values, "modified")

        // A null timestamp is written as null. fromCursor turns any stored value of zero or below
        // back into null.
        values.put("pro_start", coachClient.proStart?.toMillis())
        values.put("pro_end", coachClient.proEnd?.toMillis())
        values.put("last_invite_sent", coachClient.lastInviteSent?.toMillis())
        values.put("user_activation_pending", if (coachClient.userActivationPending) 1 else 0)
        values.put("gender", coachClient.gender?.initial)
        // The column is left out when the value is null, so an update built from these values
        // leaves an existing stored heart rate unchanged instead of clearing it.
        coachClient.maxHeartRate?.let {
            values.put("max_heart_rate", it)
        }

        return values
    }

    /**
     * Maps each model on its own and keeps the list order, and an empty list gives an empty list.
     */
    override fun toEntities(jsonModels: List<CoachClientJsonModel>): List<CoachClient> {
        return jsonModels.map {
            toCoachClient(it)
        }
    }

    /**
     * The non-null assertions throw if the firstname or lastname column is null. The ids go back
     * through the constructor, which nulls any of them that are not positive.
     */
    override fun fromCursor(cursor: Cursor): CoachClient {
        val gender = Gender.fromInitial(CursorHelper.getString(cursor, "gender"))
        val proStartAsLong = CursorHelper.getLong(cursor, "pro_start")
        // The same zero-or-below-means-null rule applies to pro_end and last_invite_sent below.
        val proStart: Timestamp? = if (proStartAsLong > 0) Timestamp.Factory.fromMillis(proStartAsLong) else null
        val proEndAsLong = CursorHelper.getLong(cursor, "pro_end")
        val proEnd: Timestamp? = if (proEndAsLong > 0) Timestamp.Factory.fromMillis(proEndAsLong) else null
        val lastInviteSentAsLong = CursorHelper.getLong(cursor, "last_invite_sent")
        val lastInviteSent: Timestamp? = if (lastInviteSentAsLong > 0) Timestamp.Factory.fromMillis(lastInviteSentAsLong) else null
        return CoachClient(
            CursorHelper.getLong(cursor, "_id"),
            CursorHelper.getLong(cursor, "member_id"),
            CursorHelper.getLong(cursor, "user_id"),
            CursorHelper.getInt(cursor, "club_id").toLong(),
            CursorHelper.getFloat(cursor, "length"),
            CursorHelper.getFloat(cursor, "weight"),
            CursorHelper.getString(cursor, "picture"),
            CursorHelper.getString(cursor, "firstname")!!,
            CursorHelper.getString(cursor, "lastname")!!,
            CursorHelper.getString(cursor, "email"),
            CursorHelper.getString(cursor, "phone_landline"),
            CursorHelper.getString(cursor, "phone_mobile"),
            CursorHelper.getString(cursor, "birthday"),
            CursorHelper.getString(cursor, "language"),
            CursorHelper.getString(cursor, "street"),
            CursorHelper.getString(cursor, "street_extra"),
            CursorHelper.getString(cursor, "zip_code"),
            CursorHelper.getString(cursor, "city"),
            CursorHelper.getString(cursor, "country_code"),
            gender,
            CursorHelper.getString(cursor, "account_number"),
            CursorHelper.getString(cursor, "account_holder"),
            CursorHelper.getString(cursor, "account_place"),
            CursorHelper.getString(cursor, "bic_code"),
            CursorHelper.getBoolean(cursor, "is_pro"),
            proStart,
            proEnd,
            lastInviteSent,
            CursorHelper.getBoolean(cursor, "user_activation_pending"),
            CursorHelper.getBoolean(cursor, "dirty"),
            Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, "modified")),
            CursorHelper.getIntOrNull(cursor, "max_heart_rate"),
        )
    }

    /**
     * Delegates to the companion, so single and list mappings share the same defaults.
     */
    override fun toEntity(jsonModel: CoachClientJsonModel): CoachClient {
        return toCoachClient(jsonModel)
    }
}
