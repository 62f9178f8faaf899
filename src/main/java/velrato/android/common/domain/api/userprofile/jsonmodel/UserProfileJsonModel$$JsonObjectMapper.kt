/*
 * Converts between a user-profile JSON object and UserProfileJsonModel for LoganSquare, using
 * Jackson's streaming parser and generator. parse walks the object key by key and hands each value
 * to parseField, which sets the matching property and ignores keys it does not list. serialize
 * writes the model back under the same snake_case keys, so output can be parsed again; null Long
 * totals are left out rather than written as JSON null.
 */
package velrato.android.common.domain.api.userprofile.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `UserProfileJsonModel$$JsonObjectMapper` : JsonMapper<UserProfileJsonModel>() {

    override fun parse(jp: JsonParser): UserProfileJsonModel? {
        val instance = UserProfileJsonModel()
        // A parser passed in before its first token has been read has no current token, so it is
        // advanced once; a parser already on the object's start is used as is.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Anything other than an object, such as an array or a JSON null, is skipped whole and
        // yields null rather than an empty model.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        }
        // Each pass starts on a field name: the name is read, the parser moves onto its value, and
        // parseField consumes that value.
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            val _fieldName = jp.currentName
            jp.nextToken()
            parseField(instance, _fieldName, jp)
            // For a nested object or array value, this moves past its end so the next nextToken
            // lands on the following key; for a scalar it does nothing, so unknown keys of any
            // shape are passed over.
            jp.skipChildren()
        }
        return instance
    }

    /**
     * Sets at most one property from the value the parser is on; a key not listed here leaves the
     * instance unchanged.
     */
    override fun parseField(instance: UserProfileJsonModel, fieldName: String?, jp: JsonParser) {
        // Only the Long totals map JSON null to null; an explicit null in a string field keeps the
        // model's default, and in an int or boolean field yields the parser's coerced value.
        when (fieldName) {
            "city" -> instance.city = jp.getValueAsString(instance.city)
            "country" -> instance.country = jp.getValueAsString(instance.country)
            "cover_photo" -> instance.coverPhoto = jp.getValueAsString(instance.coverPhoto)
            "fitness_points" -> instance.fitnessPoints = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsLong else null
            "gender" -> instance.gender = jp.getValueAsString(instance.gender)
            "nr_likes" -> instance.nrLikes = jp.valueAsInt
            "is_online" -> instance.isOnline = jp.valueAsBoolean
            "privacy_contact" -> instance.privacyContact = jp.valueAsBoolean
            "pro" -> instance.pro = jp.valueAsInt
            "total_kcal" -> instance.totalKcal = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsLong else null
            "total_km" -> instance.totalKm = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsLong else null
            "total_min" -> instance.totalMin = if (jp.currentToken != JsonToken.VALUE_NULL) jp.valueAsLong else null
            "user_avatar" -> instance.userAvatar = jp.getValueAsString(instance.userAvatar)
            "user_displayname" -> instance.userDisplayname = jp.getValueAsString(instance.userDisplayname)
            "user_following" -> instance.userFollowing = jp.valueAsBoolean
            "user_id" -> instance.userId = jp.valueAsInt
            "user_liked" -> instance.userLiked = jp.valueAsBoolean
        }
    }

    /**
     * Passing writeStartAndEnd as false writes only the fields, letting a caller place them inside
     * an object it has already opened.
     */
    override fun serialize(instance: UserProfileJsonModel, jgen: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jgen.writeStartObject()
        }
        if (instance.city != null) {
            jgen.writeStringField("city", instance.city)
        }
        if (instance.country != null) {
            jgen.writeStringField("country", instance.country)
        }
        if (instance.coverPhoto != null) {
            jgen.writeStringField("cover_photo", instance.coverPhoto)
        }
        // The nullable total is copied to a local so it smart-casts to a non-null Long; a null
        // total is omitted, and parsing that output gives null again.
        val fitnessPoints = instance.fitnessPoints
        if (fitnessPoints != null) {
            jgen.writeNumberField("fitness_points", fitnessPoints)
        }
        if (instance.gender != null) {
            jgen.writeStringField("gender", instance.gender)
        }
        // Int and Boolean fields have no null state and are written every time, defaults included,
        // for example nr_likes as 0.
        jgen.writeNumberField("nr_likes", instance.nrLikes)
        jgen.writeBooleanField("is_online", instance.isOnline)
        jgen.writeBooleanField("privacy_contact", instance.privacyContact)
        jgen.writeNumberField("pro", instance.pro)
        val totalKcal = instance.totalKcal
        if (totalKcal != null) {
            jgen.writeNumberField("total_kcal", totalKcal)
        }
        val totalKm = instance.totalKm
        if (totalKm != null) {
            jgen.writeNumberField("total_km", totalKm)
        }
        val totalMin = instance.totalMin
        if (totalMin != null) {
            jgen.writeNumberField("total_min", totalMin)
        }
        if (instance.userAvatar != null) {
            jgen.writeStringField("user_avatar", instance.userAvatar)
        }
        if (instance.userDisplayname != null) {
            jgen.writeStringField("user_displayname", instance.userDisplayname)
        }
        jgen.writeBooleanField("user_following", instance.userFollowing)
        jgen.writeNumberField("user_id", instance.userId)
        jgen.writeBooleanField("user_liked", instance.userLiked)
        if (writeStartAndEnd) {
            jgen.writeEndObject()
        }
    }
}
