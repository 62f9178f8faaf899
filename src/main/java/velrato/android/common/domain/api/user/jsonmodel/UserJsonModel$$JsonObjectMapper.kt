package velrato.android.common.domain.api.user.jsonmodel

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import java.io.IOException

/**
 * Maps UserJsonModel to JSON. The key names do not all follow the property names: "firstname",
 * "lastname" and "id" map to firstName, lastName and userId.
 */
class `UserJsonModel$$JsonObjectMapper` : JsonMapper<UserJsonModel>() {
    companion object {
        /**
         * The member mapper is looked up once and shared by every parse and serialize call for
         * nested member_ids entries.
         */
        private val userClubMemberJsonModelMapper = LoganSquare.mapperFor(UserClubMemberJsonModel::class.java)
    }

    @Throws(IOException::class)
    override fun parse(jsonParser: JsonParser): UserJsonModel? {
        val instance = UserJsonModel()
        // The parser may not be on a token yet when parsing starts, so it is advanced once before
        // the object check.
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // A non-object value yields null instead of a UserJsonModel.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // After each field the rest of its value is skipped, so unknown keys and nested values the
        // switch ignores never derail the loop.
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    @Throws(IOException::class)
    override fun parseField(instance: UserJsonModel, fieldName: String, jsonParser: JsonParser) {
        if ("activated" == fieldName) {
            instance.activated = jsonParser.A()
        } else if ("admin_club_ids" == fieldName) {
            // Only an array is accepted. Any other value, including JSON null, throws
            // NullPointerException and aborts the whole user parse.
            if (jsonParser.g() == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.I() != JsonToken.END_ARRAY) {
                    // JSON null elements are kept as null inside the list. The unchecked cast on
                    // assignment does not remove them, so callers can still meet null in a
                    // List<Int>.
                    val value = if (jsonParser.g() === JsonToken.VALUE_NULL) null else jsonParser.A()
                    values.add(value)
                }
                // The cast is unchecked, so null elements survive, for example [3, null] gives a
                // two-item list.
                instance.adminClubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("birthday" == fieldName) {
            instance.birthday = jsonParser.E()
        } else if ("city" == fieldName) {
            instance.city = jsonParser.E()
        } else if ("club_ids" == fieldName) {
            if (jsonParser.g() == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.I() != JsonToken.END_ARRAY) {
                    val value = if (jsonParser.g() === JsonToken.VALUE_NULL) null else jsonParser.A()
                    values.add(value)
                }
                instance.clubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("coach_club_ids" == fieldName) {
            if (jsonParser.g() == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.I() != JsonToken.END_ARRAY) {
                    val value = if (jsonParser.g() === JsonToken.VALUE_NULL) null else jsonParser.A()
                    values.add(value)
                }
                instance.coachClubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("content_language" == fieldName) {
            instance.contentLanguage = jsonParser.E()
        } else if ("country" == fieldName) {
            instance.country = jsonParser.E()
        } else if ("cover_photo" == fieldName) {
            instance.coverPhoto = jsonParser.E()
        } else if ("email" == fieldName) {
            instance.email = jsonParser.E()
        } else if ("employee_club_ids" == fieldName) {
            if (jsonParser.g() == JsonToken.START_ARRAY) {
                val values = ArrayList<Int?>()
                while (jsonParser.I() != JsonToken.END_ARRAY) {
                    val value = if (jsonParser.g() === JsonToken.VALUE_NULL) null else jsonParser.A()
                    values.add(value)
                }
                instance.employeeClubIds = values as List<Int>
            } else {
                throw NullPointerException()
            }
        } else if ("firstname" == fieldName) {
            instance.firstName = jsonParser.E()
        } else if ("fitness_points" == fieldName) {
            instance.fitnessPoints = jsonParser.C()
        } else if ("gender" == fieldName) {
            instance.gender = jsonParser.E()
        } else if ("has_coach" == fieldName) {
            instance.hasCoach = jsonParser.w()
        } else if ("id" == fieldName) {
            instance.userId = jsonParser.C()
        } else if ("language" == fieldName) {
            instance.language = jsonParser.E()
        } else if ("lastname" == fieldName) {
            instance.lastName = jsonParser.E()
        } else if ("length" == fieldName) {
            instance.length = jsonParser.y().toFloat()
        } else if ("length_unit" == fieldName) {
            instance.lengthUnit = jsonParser.E()
        } else if ("member_ids" == fieldName) {
            // Each element goes through the member mapper. Non-object elements become null
            // entries, which the unchecked cast below keeps.
            if (jsonParser.g() == JsonToken.START_ARRAY) {
                val values = ArrayList<UserClubMemberJsonModel?>()
                while (jsonParser.I() != JsonToken.END_ARRAY) {
                    val value = userClubMemberJsonModelMapper.parse(jsonParser)
                    values.add(value)
                }
                instance.memberIds = values as List<UserClubMemberJsonModel>
            } else {
                throw NullPointerException()
            }
        } else if ("nr_followers" == fieldName) {
            instance.nrFollowers = jsonParser.A()
        } else if ("nr_following" == fieldName) {
            instance.nrFollowing = jsonParser.A()
        } else if ("nr_likes" == fieldName) {
            instance.nrLikes = jsonParser.A()
        } else if ("pro" == fieldName) {
            instance.pro = jsonParser.A()
        } else if ("selected_bodymetrics" == fieldName) {
            // String elements are stored as returned, so JSON null entries can end up in the list.
            if (jsonParser.g() == JsonToken.START_ARRAY) {
                val values = ArrayList<String?>()
                while (jsonParser.I() != JsonToken.END_ARRAY) {
                    val value = jsonParser.E()
                    values.add(value)
                }
                instance.selectedBodymetrics = values as List<String>
            } else {
                throw NullPointerException()
            }
        } else if ("timestamp_edit" == fieldName) {
            instance.timestampEdit = jsonParser.C()
        } else if ("timezone" == fieldName) {
            instance.timezone = jsonParser.E()
        } else if ("total_kcal" == fieldName) {
            instance.totalKcal = jsonParser.C()
        } else if ("total_km" == fieldName) {
            instance.totalKm = jsonParser.C()
        } else if ("total_min" == fieldName) {
            instance.totalMin = jsonParser.C()
        } else if ("user_avatar" == fieldName) {
            instance.userAvatar = jsonParser.E()
        } else if ("username" == fieldName) {
            // username is declared non-null, but this assignment does no null check on the parsed
            // value.
            instance.username = jsonParser.E()
        } else if ("username_url" == fieldName) {
            instance.usernameUrl = jsonParser.E()
        } else if ("weight" == fieldName) {
            instance.weight = jsonParser.y().toFloat()
        } else if ("weight_unit" == fieldName) {
            instance.weightUnit = jsonParser.E()
        }
    }

    /**
     * The object must be non-null, because the !! below throws on null. The keys are emitted in
     * alphabetical order of the JSON name.
     */
    @Throws(IOException::class)
    override fun serialize(
        `object`: UserJsonModel?,
        jsonGenerator: JsonGenerator,
        writeStartAndEnd: Boolean,
    ) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        // Primitive fields are always written, zero or false included. Only the nullable or list
        // fields are conditional.
        jsonGenerator.w(`object`!!.activated, "activated")
        if (`object`.adminClubIds != null) {
            // writeListField starts the named array and returns an iterator over the list. The
            // array is closed after the loop.
            val adminClubIdsIter = MiscUtils.writeListField(jsonGenerator, "admin_club_ids", `object`.adminClubIds)
            while (adminClubIdsIter.hasNext()) {
                val elem = adminClubIdsIter.next()
                // Null elements are dropped on write, so [3, null] serializes as [3] and does not
                // round-trip to the same list.
                if (elem != null) {
                    jsonGenerator.n(elem)
                }
            }
            jsonGenerator.e()
        }
        if (`object`.birthday != null) {
            jsonGenerator.B("birthday", `object`.birthday)
        }
        if (`object`.city != null) {
            jsonGenerator.B("city", `object`.city)
        }
        if (`object`.clubIds != null) {
            val clubIdsIter = MiscUtils.writeListField(jsonGenerator, "club_ids", `object`.clubIds)
            while (clubIdsIter.hasNext()) {
                val elem = clubIdsIter.next()
                if (elem != null) {
                    jsonGenerator.n(elem)
                }
            }
            jsonGenerator.e()
        }
        if (`object`.coachClubIds != null) {
            val coachClubIdsIter = MiscUtils.writeListField(jsonGenerator, "coach_club_ids", `object`.coachClubIds)
            while (coachClubIdsIter.hasNext()) {
                val elem = coachClubIdsIter.next()
                if (elem != null) {
                    jsonGenerator.n(elem)
                }
            }
            jsonGenerator.e()
        }
        if (`object`.contentLanguage != null) {
            jsonGenerator.B("content_language", `object`.contentLanguage)
        }
        if (`object`.country != null) {
            jsonGenerator.B("country", `object`.country)
        }
        if (`object`.coverPhoto != null) {
            jsonGenerator.B("cover_photo", `object`.coverPhoto)
        }
        if (`object`.email != null) {
            jsonGenerator.B("email", `object`.email)
        }
        if (`object`.employeeClubIds != null) {
            val employeeClubIdsIter = MiscUtils.writeListField(jsonGenerator, "employee_club_ids", `object`.employeeClubIds)
            while (employeeClubIdsIter.hasNext()) {
                val elem = employeeClubIdsIter.next()
                if (elem != null) {
                    jsonGenerator.n(elem)
                }
            }
            jsonGenerator.e()
        }
        if (`object`.firstName != null) {
            jsonGenerator.B("firstname", `object`.firstName)
        }
        jsonGenerator.x(`object`.fitnessPoints, "fitness_points")
        if (`object`.gender != null) {
            jsonGenerator.B("gender", `object`.gender)
        }
        jsonGenerator.d("has_coach", `object`.hasCoach)
        jsonGenerator.x(`object`.userId, "id")
        if (`object`.language != null) {
            jsonGenerator.B("language", `object`.language)
        }
        if (`object`.lastName != null) {
            jsonGenerator.B("lastname", `object`.lastName)
        }
        jsonGenerator.u(`object`.length, "length")
        if (`object`.lengthUnit != null) {
            jsonGenerator.B("length_unit", `object`.lengthUnit)
        }
        if (`object`.memberIds != null) {
            val memberIdsIter = MiscUtils.writeListField(jsonGenerator, "member_ids", `object`.memberIds)
            while (memberIdsIter.hasNext()) {
                val elem = memberIdsIter.next()
                if (elem != null) {
                    // Each member is written as a full object, so writeStartAndEnd is true for the
                    // nested call.
                    userClubMemberJsonModelMapper.serialize(elem, jsonGenerator, true)
                }
            }
            jsonGenerator.e()
        }
        jsonGenerator.w(`object`.nrFollowers, "nr_followers")
        jsonGenerator.w(`object`.nrFollowing, "nr_following")
        jsonGenerator.w(`object`.nrLikes, "nr_likes")
        jsonGenerator.w(`object`.pro, "pro")
        if (`object`.selectedBodymetrics != null) {
            val selectedBodymetricsIter = MiscUtils.writeListField(jsonGenerator, "selected_bodymetrics", `object`.selectedBodymetrics)
            while (selectedBodymetricsIter.hasNext()) {
                val elem = selectedBodymetricsIter.next()
                if (elem != null) {
                    jsonGenerator.A(elem)
                }
            }
            jsonGenerator.e()
        }
        jsonGenerator.x(`object`.timestampEdit, "timestamp_edit")
        if (`object`.timezone != null) {
            jsonGenerator.B("timezone", `object`.timezone)
        }
        jsonGenerator.x(`object`.totalKcal, "total_kcal")
        jsonGenerator.x(`object`.totalKm, "total_km")
        jsonGenerator.x(`object`.totalMin, "total_min")
        if (`object`.userAvatar != null) {
            jsonGenerator.B("user_avatar", `object`.userAvatar)
        }
        // The check has no effect at compile time because username is non-null, so the key is
        // always written, empty string included.
        if (`object`.username != null) {
            jsonGenerator.B("username", `object`.username)
        }
        if (`object`.usernameUrl != null) {
            jsonGenerator.B("username_url", `object`.usernameUrl)
        }
        jsonGenerator.u(`object`.weight, "weight")
        if (`object`.weightUnit != null) {
            jsonGenerator.B("weight_unit", `object`.weightUnit)
        }
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}
