/*
 * Turns a user JSON object into a UserJsonModel and back using Jackson's streaming API. parse
 * loops over the object's keys and passes each value to parseField, a chain of key comparisons
 * that sets one property; unknown keys fall through and their values are skipped. List fields are
 * read element by element, and each member_ids element goes to the shared club-member mapper.
 * serialize writes fields in alphabetical key order, leaves out null strings, and writes each list
 * as an array built from the iterator that MiscUtils.writeListField returns.
 */
package velrato.android.common.domain.api.user.jsonmodel

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

class `UserJsonModel$$JsonObjectMapper` : JsonMapper<UserJsonModel>() {
    /**
     * Looked up once when the companion is initialized, then reused for every nested member entry
     * in both parse and serialize.
     */
    companion object {
        private val userClubMemberJsonModelMapper = LoganSquare.mapperFor(UserClubMemberJsonModel::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserJsonModel? {
        val instance = UserJsonModel()
        // A parser that has not been started has no current token, so it is moved to the first
        // one. A parser positioned by a caller keeps its position.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // A value that is not an object, for example JSON null, gives null. An array value is
        // skipped whole, so the parser ends after it.
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        // Each pass stands on a FIELD_NAME, reads the key, then moves to the value so that
        // parseField sees the value as the current token. The loop stops at the object's closing
        // brace.
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Consumes any object or array that parseField left unread, such as the value of an
            // unknown key. It is a no-op after scalars and after the arrays read below, which
            // already end on END_ARRAY.
            jsonParser.skipChildren()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: UserJsonModel, fieldName: String, jsonParser: JsonParser) {
        if ("activated" == fieldName) {
            // activated and pro are read as ints. Jackson gives 0 for JSON null or for text it
            // cannot convert, so a null value and a zero look the same.
            instance.activated = jsonParser.valueAsInt
        } else if ("admin_club_ids" == fieldName) {
            // Reads elements until END_ARRAY, turning JSON null into a null entry and the rest
            // through valueAsInt, so [3, null, "7"] becomes 3, null, 7. A JSON null or any
            // non-array value throws NullPointerException rather than leaving the list empty.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val value = if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
                    values.add(value)
                }
                instance.adminClubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("birthday" == fieldName) {
            // String fields use getValueAsString(null), so JSON null gives null, while a number or
            // boolean comes back as its text; for example, 42 becomes "42".
            instance.birthday = jsonParser.getValueAsString(null)
        } else if ("city" == fieldName) {
            instance.city = jsonParser.getValueAsString(null)
        } else if ("club_ids" == fieldName) {
            // Uses the same loop as admin_club_ids; club_ids, coach_club_ids and employee_club_ids
            // differ only in the property they fill.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val value = if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
                    values.add(value)
                }
                instance.clubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("coach_club_ids" == fieldName) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val value = if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
                    values.add(value)
                }
                instance.coachClubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("content_language" == fieldName) {
            instance.contentLanguage = jsonParser.getValueAsString(null)
        } else if ("country" == fieldName) {
            instance.country = jsonParser.getValueAsString(null)
        } else if ("cover_photo" == fieldName) {
            instance.coverPhoto = jsonParser.getValueAsString(null)
        } else if ("email" == fieldName) {
            instance.email = jsonParser.getValueAsString(null)
        } else if ("employee_club_ids" == fieldName) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val value = if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.valueAsInt
                    values.add(value)
                }
                instance.employeeClubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("firstname" == fieldName) {
            instance.firstName = jsonParser.getValueAsString(null)
        } else if ("fitness_points" == fieldName) {
            // Long counters follow the int rule: JSON null or text that cannot be converted gives
            // 0.
            instance.fitnessPoints = jsonParser.valueAsLong
        } else if ("gender" == fieldName) {
            instance.gender = jsonParser.getValueAsString(null)
        } else if ("has_coach" == fieldName) {
            // Unlike member_pro in the member mapper, there is no null check here, so JSON null
            // becomes false.
            instance.hasCoach = jsonParser.valueAsBoolean
        } else if ("id" == fieldName) {
            // The JSON key id fills the userId property.
            instance.userId = jsonParser.valueAsLong
        } else if ("language" == fieldName) {
            instance.language = jsonParser.getValueAsString(null)
        } else if ("lastname" == fieldName) {
            instance.lastName = jsonParser.getValueAsString(null)
        } else if ("length" == fieldName) {
            // The value is read as a double and narrowed to float, so 1.23456789 is stored as
            // about 1.2345679; weight is read the same way.
            instance.length = jsonParser.valueAsDouble.toFloat()
        } else if ("length_unit" == fieldName) {
            instance.lengthUnit = jsonParser.getValueAsString(null)
        } else if ("member_ids" == fieldName) {
            // Each element is parsed by the shared club-member mapper while the parser stands on
            // that element's first token. An element that is not an object, such as JSON null, is
            // skipped and added as a null entry.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val values = ArrayList<UserClubMemberJsonModel?>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val value = userClubMemberJsonModelMapper.parse(jsonParser)
                    values.add(value)
                }
                instance.memberIds = values as List<UserClubMemberJsonModel>
            } else {
                throw NullPointerException()
            }
        } else if ("nr_followers" == fieldName) {
            instance.nrFollowers = jsonParser.valueAsInt
        } else if ("nr_following" == fieldName) {
            instance.nrFollowing = jsonParser.valueAsInt
        } else if ("nr_likes" == fieldName) {
            instance.nrLikes = jsonParser.valueAsInt
        } else if ("pro" == fieldName) {
            instance.pro = jsonParser.valueAsInt
        } else if ("selected_bodymetrics" == fieldName) {
            // No explicit null check is needed because getValueAsString(null) already returns null
            // for a JSON null element.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val values = ArrayList<String?>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val value = jsonParser.getValueAsString(null)
                    values.add(value)
                }
                instance.selectedBodymetrics = values as List<String>
            } else {
                throw NullPointerException()
            }
        } else if ("timestamp_edit" == fieldName) {
            instance.timestampEdit = jsonParser.valueAsLong
        } else if ("timezone" == fieldName) {
            instance.timezone = jsonParser.getValueAsString(null)
        } else if ("total_kcal" == fieldName) {
            instance.totalKcal = jsonParser.valueAsLong
        } else if ("total_km" == fieldName) {
            instance.totalKm = jsonParser.valueAsLong
        } else if ("total_min" == fieldName) {
            instance.totalMin = jsonParser.valueAsLong
        } else if ("user_avatar" == fieldName) {
            instance.userAvatar = jsonParser.getValueAsString(null)
        } else if ("username" == fieldName) {
            instance.username = jsonParser.getValueAsString(null)
        } else if ("username_url" == fieldName) {
            instance.usernameUrl = jsonParser.getValueAsString(null)
        } else if ("weight" == fieldName) {
            instance.weight = jsonParser.valueAsDouble.toFloat()
        } else if ("weight_unit" == fieldName) {
            instance.weightUnit = jsonParser.getValueAsString(null)
        }
    }

    @Throws(IOException::class)
    override fun serialize(
        `object`: UserJsonModel?,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        // With writeStartAndEnd set to false, only the fields are written, so a caller can place
        // them inside an object it opened itself.
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // The object must not be null; the !! throws before any field is written.
        jsonGenerator.writeNumberField("activated", `object`!!.activated)
        // Elements come from the iterator that writeListField returns, and null elements are
        // skipped, so [1, null, 2] is written as [1, 2]. writeEndArray then closes the array.
        if (`object`.adminClubIds != null) {
            val adminClubIdsIter = MiscUtils.writeListField(jsonGenerator, "admin_club_ids", `object`.adminClubIds)
            while (adminClubIdsIter.hasNext()) {
                val elem = adminClubIdsIter.next()
                if (elem != null) {
                    jsonGenerator.writeNumber(elem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.birthday != null) {
            jsonGenerator.writeStringField("birthday", `object`.birthday)
        }
        if (`object`.city != null) {
            jsonGenerator.writeStringField("city", `object`.city)
        }
        if (`object`.clubIds != null) {
            val clubIdsIter = MiscUtils.writeListField(jsonGenerator, "club_ids", `object`.clubIds)
            while (clubIdsIter.hasNext()) {
                val elem = clubIdsIter.next()
                if (elem != null) {
                    jsonGenerator.writeNumber(elem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.coachClubIds != null) {
            val coachClubIdsIter = MiscUtils.writeListField(jsonGenerator, "coach_club_ids", `object`.coachClubIds)
            while (coachClubIdsIter.hasNext()) {
                val elem = coachClubIdsIter.next()
                if (elem != null) {
                    jsonGenerator.writeNumber(elem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.contentLanguage != null) {
            jsonGenerator.writeStringField("content_language", `object`.contentLanguage)
        }
        if (`object`.country != null) {
            jsonGenerator.writeStringField("country", `object`.country)
        }
        if (`object`.coverPhoto != null) {
            jsonGenerator.writeStringField("cover_photo", `object`.coverPhoto)
        }
        if (`object`.email != null) {
            jsonGenerator.writeStringField("email", `object`.email)
        }
        if (`object`.employeeClubIds != null) {
            val employeeClubIdsIter = MiscUtils.writeListField(jsonGenerator, "employee_club_ids", `object`.employeeClubIds)
            while (employeeClubIdsIter.hasNext()) {
                val elem = employeeClubIdsIter.next()
                if (elem != null) {
                    jsonGenerator.writeNumber(elem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (`object`.firstName != null) {
            jsonGenerator.writeStringField("firstname", `object`.firstName)
        }
        // Numeric and boolean fields are written without a condition, so a model never filled from
        // JSON still emits 0 or false for them.
        jsonGenerator.writeNumberField("fitness_points", `object`.fitnessPoints)
        if (`object`.gender != null) {
            jsonGenerator.writeStringField("gender", `object`.gender)
        }
        jsonGenerator.writeBooleanField("has_coach", `object`.hasCoach)
        jsonGenerator.writeNumberField("id", `object`.userId)
        if (`object`.language != null) {
            jsonGenerator.writeStringField("language", `object`.language)
        }
        if (`object`.lastName != null) {
            jsonGenerator.writeStringField("lastname", `object`.lastName)
        }
        jsonGenerator.writeNumberField("length", `object`.length)
        if (`object`.lengthUnit != null) {
            jsonGenerator.writeStringField("length_unit", `object`.lengthUnit)
        }
        // Each member entry is written as a complete nested object, with writeStartAndEnd set to
        // true, by the shared club-member mapper.
        if (`object`.memberIds != null) {
            val memberIdsIter = MiscUtils.writeListField(jsonGenerator, "member_ids", `object`.memberIds)
            while (memberIdsIter.hasNext()) {
                val elem = memberIdsIter.next()
                if (elem != null) {
                    userClubMemberJsonModelMapper.serialize(elem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeNumberField("nr_followers", `object`.nrFollowers)
        jsonGenerator.writeNumberField("nr_following", `object`.nrFollowing)
        jsonGenerator.writeNumberField("nr_likes", `object`.nrLikes)
        jsonGenerator.writeNumberField("pro", `object`.pro)
        if (`object`.selectedBodymetrics != null) {
            val selectedBodymetricsIter = MiscUtils.writeListField(jsonGenerator, "selected_bodymetrics", `object`.selectedBodymetrics)
            while (selectedBodymetricsIter.hasNext()) {
                val elem = selectedBodymetricsIter.next()
                if (elem != null) {
                    jsonGenerator.writeString(elem)
                }
            }
            jsonGenerator.writeEndArray()
        }
        jsonGenerator.writeNumberField("timestamp_edit", `object`.timestampEdit)
        if (`object`.timezone != null) {
            jsonGenerator.writeStringField("timezone", `object`.timezone)
        }
        jsonGenerator.writeNumberField("total_kcal", `object`.totalKcal)
        jsonGenerator.writeNumberField("total_km", `object`.totalKm)
        jsonGenerator.writeNumberField("total_min", `object`.totalMin)
        if (`object`.userAvatar != null) {
            jsonGenerator.writeStringField("user_avatar", `object`.userAvatar)
        }
        if (`object`.username != null) {
            jsonGenerator.writeStringField("username", `object`.username)
        }
        if (`object`.usernameUrl != null) {
            jsonGenerator.writeStringField("username_url", `object`.usernameUrl)
        }
        // weight and length are written as the float values that parse stored, not as the original
        // doubles.
        jsonGenerator.writeNumberField("weight", `object`.weight)
        if (`object`.weightUnit != null) {
            jsonGenerator.writeStringField("weight_unit", `object`.weightUnit)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
