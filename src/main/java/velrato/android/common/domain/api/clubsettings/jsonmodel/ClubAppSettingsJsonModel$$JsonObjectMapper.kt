/*
 * Reads and writes ClubAppSettingsJsonModel with a Jackson streaming parser and generator, under
 * LoganSquare's JsonMapper contract. parse walks the object's fields and hands each one to
 * parseField. parseField fills club_id directly and delegates the nested settings object and each
 * navigation item to the mappers held in the companion object. serialize does the reverse through
 * the same two mappers.
 */
package velrato.android.common.domain.api.clubsettings.jsonmodel

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `ClubAppSettingsJsonModel$$JsonObjectMapper` : JsonMapper<ClubAppSettingsJsonModel>() {

    override fun parse(jsonParser: JsonParser): ClubAppSettingsJsonModel? {
        val instance = ClubAppSettingsJsonModel()
        // A top-level call arrives before the first token, so the parser is advanced once; a
        // nested call already sits on the value.
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // Anything other than an object, such as a JSON null, is skipped and yields null instead
        // of a partly filled instance.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            // Moves from the field name to its value. The skipChildren call afterwards steps over
            // any object or array that parseField did not read, so unknown fields are passed over
            // and the next nextToken lands on a field name.
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ClubAppSettingsJsonModel, fieldName: String?, jsonParser: JsonParser) {
        if ("club_id" == fieldName) {
            instance.clubId = jsonParser.valueAsLong
        } else if ("custom_homescreen_settings" == fieldName) {
            instance.customHomeScreenSettings = customHomeScreenSettingsMapper.parse(jsonParser)
        } else if ("navigation_items" == fieldName) {
            // A "navigation_items" value that is not an array leaves the list empty.
            if (jsonParser.currentToken !== JsonToken.START_ARRAY) {
                return
            }
            val navigationItemsList = ArrayList<NavigationItemJsonModel>()
            // Each step lands on an element's START_OBJECT, and the item mapper consumes it up to
            // its END_OBJECT.
            while (jsonParser.nextToken() !== JsonToken.END_ARRAY) {
                val userJSON = navigationItemMapper.parse(jsonParser)
                navigationItemsList.add(userJSON)
            }
            instance.navigationItems = navigationItemsList
        }
    }

    override fun serialize(`object`: ClubAppSettingsJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        // club_id is always written, as 0 when it was never set.
        jsonGenerator.writeNumberField("club_id", `object`.clubId)
        if (`object`.customHomeScreenSettings != null) {
            jsonGenerator.writeFieldName("custom_homescreen_settings")
            customHomeScreenSettingsMapper.serialize(`object`.customHomeScreenSettings, jsonGenerator, true)
        }
        val navigationItems = `object`.navigationItems
        if (navigationItems != null) {
            val iterator = MiscUtils.writeListField(jsonGenerator, "navigation_items", navigationItems)
            while (iterator.hasNext()) {
                val navigationItem = iterator.next() as NavigationItemJsonModel?
                if (navigationItem != null) {
                    navigationItemMapper.serialize(navigationItem, jsonGenerator, true)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }

    companion object {
        private val customHomeScreenSettingsMapper = LoganSquare.mapperFor<CustomHomeScreenSettingsJsonModel>(CustomHomeScreenSettingsJsonModel::class.java)
        private val navigationItemMapper = LoganSquare.mapperFor<NavigationItemJsonModel>(NavigationItemJsonModel::class.java)
    }
}
