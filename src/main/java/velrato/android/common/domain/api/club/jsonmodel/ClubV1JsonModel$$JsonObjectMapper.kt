/*
 * Converts club records between Jackson's streaming JSON and ClubV1JsonModel for LoganSquare.
 * parse walks one JSON object token by token and hands each key to parseField, which matches the
 * key against a fixed set of names and stores the value; keys it does not know are passed over.
 * serialize writes the same keys back. It leaves out null strings, lists and the location, but
 * always writes the three numeric fields. Nested locations, opening periods and services go
 * through the shared mappers held in the companion object, so this class handles only the
 * top-level keys.
 */
package velrato.android.common.domain.api.club.jsonmodel

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ClubV1JsonModel$$JsonObjectMapper` : JsonMapper<ClubV1JsonModel>() {

    /**
     * The nested mappers are looked up once, when the companion is initialised, and are shared by
     * every parse and serialize call on this class.
     */
    companion object {
        private val openingPeriodMapper = LoganSquare.mapperFor(ClubOpeningPeriodJsonModel::class.java)
        private val locationMapper = LoganSquare.mapperFor(ClubLocationJsonModel::class.java)
        private val serviceMapper = LoganSquare.mapperFor(ClubServiceJsonModel::class.java)
    }

    /**
     * Returns null when the current value is not an object, such as a JSON null or an array.
     * Otherwise it returns a model whose unmatched properties keep their declared defaults. It
     * leaves the parser on the END_OBJECT of the object it read, so a caller reading a list can
     * advance straight to the next element.
     */
    override fun parse(jsonParser: JsonParser): ClubV1JsonModel? {
        val instance = ClubV1JsonModel()
        // A freshly created parser has no current token yet, so it is advanced once. When a caller
        // such as a list loop has already moved onto START_OBJECT, this step is skipped and that
        // token is used as is.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            // For an array value this jumps to the matching end, so the caller's next nextToken
            // lands after the whole value rather than inside it.
            jsonParser.skipChildren()
            return null
        }
        // Each pass reads a FIELD_NAME, steps onto its value and lets parseField consume it. For
        // {"club_id": 7, "extra": {"a": 1}}, the first pass sets club_id to 7. The second pass
        // finds no match for extra, and skipChildren moves past the inner object, so the loop then
        // sees END_OBJECT.
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Does nothing when the value was a scalar, or when a nested mapper or list loop
            // already consumed it up to its closing token. It moves the parser only when it still
            // sits on an unread START_OBJECT or START_ARRAY.
            jsonParser.skipChildren()
        }
        return instance
    }

    /**
     * With writeStartAndEnd false, only the fields are written, so a caller can add them into an
     * object it has opened itself. Nested values are always written with true, so each becomes a
     * complete object.
     */
    override fun serialize(led: ClubV1JsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (led.accent_color != null) {
            jsonGenerator.writeStringField("accent_color", led.accent_color)
        }
        if (led.android_application_id != null) {
            jsonGenerator.writeStringField("android_application_id", led.android_application_id)
        }
        if (led.background != null) {
            jsonGenerator.writeStringField("background", led.background)
        }
        if (led.city != null) {
            jsonGenerator.writeStringField("city", led.city)
        }
        // club_id, portal_group_id and timestamp_edit are primitives and are written even when
        // zero, so the output always contains them.
        jsonGenerator.writeNumberField("club_id", led.club_id)
        if (led.club_info_cover_image != null) {
            jsonGenerator.writeStringField("club_info_cover_image", led.club_info_cover_image)
        }
        if (led.club_info_link != null) {
            jsonGenerator.writeStringField("club_info_link", led.club_info_link)
        }
        if (led.color != null) {
            jsonGenerator.writeStringField("color", led.color)
        }
        if (led.country_code != null) {
            jsonGenerator.writeStringField("country_code", led.country_code)
        }
        if (led.description != null) {
            jsonGenerator.writeStringField("description", led.description)
        }
        if (led.domain != null) {
            jsonGenerator.writeStringField("domain", led.domain)
        }
        if (led.email != null) {
            jsonGenerator.writeStringField("email", led.email)
        }
        if (led.fb_page != null) {
            jsonGenerator.writeStringField("fb_page", led.fb_page)
        }
        if (led.formatted_address != null) {
            jsonGenerator.writeStringField("formatted_address", led.formatted_address)
        }
        if (led.gps_location != null) {
            jsonGenerator.writeFieldName("gps_location")
            // The field name is written first, and the location mapper then writes the value as a
            // full object under it.
            locationMapper.serialize(led.gps_location, jsonGenerator, true)
        }
        if (led.gradient_dark != null) {
            jsonGenerator.writeStringField("gradient_dark", led.gradient_dark)
        }
        if (led.gradient_light != null) {
            jsonGenerator.writeStringField("gradient_light", led.gradient_light)
        }
        if (led.ios_app_id != null) {
            jsonGenerator.writeStringField("ios_app_id", led.ios_app_id)
        }
        if (led.lang != null) {
            jsonGenerator.writeStringField("lang", led.lang)
        }
        if (led.logo != null) {
            jsonGenerator.writeStringField("logo", led.logo)
        }
        if (led.name != null) {
            jsonGenerator.writeStringField("name", led.name)
        }
        if (led.opening_notes != null) {
            jsonGenerator.writeStringField("opening_notes", led.opening_notes)
        }
        val opening_periods = led.opening_periods
        if (opening_periods != null) {
            // Loops over the elements yielded by MiscUtils.writeListField and skips null entries,
            // so a list of three with one null produces two array elements. The writeEndArray
            // after the loop closes the array.
            for (element in MiscUtils.writeListField(jsonGenerator, "opening_periods", opening_periods)) {
                val period = element as ClubOpeningPeriodJsonModel?
                if (period != null) {
                    openingPeriodMapper.serialize(period, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (led.phone != null) {
            jsonGenerator.writeStringField("phone", led.phone)
        }
        jsonGenerator.writeNumberField("portal_group_id", led.portal_group_id)
        if (led.print_logo != null) {
            jsonGenerator.writeStringField("print_logo", led.print_logo)
        }
        if (led.pro_link != null) {
            jsonGenerator.writeStringField("pro_link", led.pro_link)
        }
        // Same pattern as opening_periods, using the service mapper for each non-null entry.
        val services = led.services
        if (services != null) {
            for (element in MiscUtils.writeListField(jsonGenerator, "services", services)) {
                val service = element as ClubServiceJsonModel?
                if (service != null) {
                    serviceMapper.serialize(service, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (led.street_name != null) {
            jsonGenerator.writeStringField("street_name", led.street_name)
        }
        jsonGenerator.writeNumberField("timestamp_edit", led.timestamp_edit)
        if (led.url_id != null) {
            jsonGenerator.writeStringField("url_id", led.url_id)
        }
        if (led.website != null) {
            jsonGenerator.writeStringField("website", led.website)
        }
        if (led.zipcode != null) {
            jsonGenerator.writeStringField("zipcode", led.zipcode)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    /**
     * Matches the key by calling equals on the literal, so a null fieldName matches nothing and
     * leaves the model unchanged, as does any unknown key. String keys use getValueAsString(null),
     * which gives null for a JSON null or a nested structure. Number keys use Jackson's coercing
     * getters, so "12" becomes 12 and a value that cannot be converted becomes 0.
     */
    override fun parseField(led: ClubV1JsonModel, fieldName: String?, jsonParser: JsonParser) {
        if ("accent_color".equals(fieldName)) {
            led.accent_color = jsonParser.getValueAsString(null)
        } else if ("android_application_id".equals(fieldName)) {
            led.android_application_id = jsonParser.getValueAsString(null)
        } else if ("background".equals(fieldName)) {
            led.background = jsonParser.getValueAsString(null)
        } else if ("city".equals(fieldName)) {
            led.city = jsonParser.getValueAsString(null)
        } else if ("club_id".equals(fieldName)) {
            led.club_id = jsonParser.valueAsInt
        } else if ("club_info_cover_image".equals(fieldName)) {
            led.club_info_cover_image = jsonParser.getValueAsString(null)
        } else if ("club_info_link".equals(fieldName)) {
            led.club_info_link = jsonParser.getValueAsString(null)
        } else if ("color".equals(fieldName)) {
            led.color = jsonParser.getValueAsString(null)
        } else if ("country_code".equals(fieldName)) {
            led.country_code = jsonParser.getValueAsString(null)
        } else if ("description".equals(fieldName)) {
            led.description = jsonParser.getValueAsString(null)
        } else if ("domain".equals(fieldName)) {
            led.domain = jsonParser.getValueAsString(null)
        } else if ("email".equals(fieldName)) {
            led.email = jsonParser.getValueAsString(null)
        } else if ("fb_page".equals(fieldName)) {
            led.fb_page = jsonParser.getValueAsString(null)
        } else if ("formatted_address".equals(fieldName)) {
            led.formatted_address = jsonParser.getValueAsString(null)
        } else if ("gps_location".equals(fieldName)) {
            // The location mapper starts from the current START_OBJECT and stops on its
            // END_OBJECT. A non-object value yields null.
            led.gps_location = locationMapper.parse(jsonParser)
        } else if ("gradient_dark".equals(fieldName)) {
            led.gradient_dark = jsonParser.getValueAsString(null)
        } else if ("gradient_light".equals(fieldName)) {
            led.gradient_light = jsonParser.getValueAsString(null)
        } else if ("ios_app_id".equals(fieldName)) {
            led.ios_app_id = jsonParser.getValueAsString(null)
        } else if ("lang".equals(fieldName)) {
            led.lang = jsonParser.getValueAsString(null)
        } else if ("logo".equals(fieldName)) {
            led.logo = jsonParser.getValueAsString(null)
        } else if ("name".equals(fieldName)) {
            led.name = jsonParser.getValueAsString(null)
        } else if ("opening_notes".equals(fieldName)) {
            led.opening_notes = jsonParser.getValueAsString(null)
        } else if ("opening_periods".equals(fieldName)) {
            // Any non-array value, including JSON null, clears the list instead of keeping a
            // previous one. In the loop, each nextToken moves to the next element's first token,
            // and the period mapper reads that element to its end, so the next pass reaches the
            // following element.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list_opening_periods = ArrayList<ClubOpeningPeriodJsonModel>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val item_opening_periods = openingPeriodMapper.parse(jsonParser)
                    list_opening_periods.add(item_opening_periods)
                }
                led.opening_periods = list_opening_periods
            } else {
                led.opening_periods = null
            }
        } else if ("phone".equals(fieldName)) {
            led.phone = jsonParser.getValueAsString(null)
        } else if ("portal_group_id".equals(fieldName)) {
            led.portal_group_id = jsonParser.valueAsInt
        } else if ("print_logo".equals(fieldName)) {
            led.print_logo = jsonParser.getValueAsString(null)
        } else if ("pro_link".equals(fieldName)) {
            led.pro_link = jsonParser.getValueAsString(null)
        } else if ("services".equals(fieldName)) {
            // Same array handling as opening_periods, using the service mapper.
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val list_services = ArrayList<ClubServiceJsonModel>()
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val item_services = serviceMapper.parse(jsonParser)
                    list_services.add(item_services)
                }
                led.services = list_services
            } else {
                led.services = null
            }
        } else if ("street_name".equals(fieldName)) {
            led.street_name = jsonParser.getValueAsString(null)
        } else if ("timestamp_edit".equals(fieldName)) {
            // Read as a long, so values beyond the Int range are kept whole.
            led.timestamp_edit = jsonParser.valueAsLong
        } else if ("url_id".equals(fieldName)) {
            led.url_id = jsonParser.getValueAsString(null)
        } else if ("website".equals(fieldName)) {
            led.website = jsonParser.getValueAsString(null)
        } else if ("zipcode".equals(fieldName)) {
            led.zipcode = jsonParser.getValueAsString(null)
        }
    }
}
