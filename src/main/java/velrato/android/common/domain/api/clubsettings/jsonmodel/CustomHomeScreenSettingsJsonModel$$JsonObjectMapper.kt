/*
 * Maps CustomHomeScreenSettingsJsonModel to and from JSON with Jackson's streaming API, using the
 * same field loop as the other settings mappers. parse reads one object and sends each field name
 * to parseField, which ignores unknown names. serialize writes the nullable values only when they
 * are set and the primitive ones always.
 */
package velrato.android.common.domain.api.clubsettings.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `CustomHomeScreenSettingsJsonModel$$JsonObjectMapper` : JsonMapper<CustomHomeScreenSettingsJsonModel>() {

    override fun parse(jsonParser: JsonParser): CustomHomeScreenSettingsJsonModel? {
        val instance = CustomHomeScreenSettingsJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Steps past an unread nested object or array so that the loop's next token is the
            // following field name or the closing brace.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: CustomHomeScreenSettingsJsonModel, fieldName: String?, jsonParser: JsonParser) {
        if ("background_color" == fieldName) {
            // getValueAsString(null) gives the text of any scalar, so a number such as 12 becomes
            // "12", while a JSON null, object or array gives null.
            instance.backgroundColor = jsonParser.getValueAsString(null)
        } else if ("background_image" == fieldName) {
            instance.backgroundImage = jsonParser.getValueAsString(null)
        } else if ("background_overlay_color" == fieldName) {
            instance.backgroundOverlayColor = jsonParser.getValueAsString(null)
        } else if ("background_overlay_opacity" == fieldName) {
            // floatValue cannot read a null token, so JSON null is checked first. It keeps the
            // field null, which also makes serialize leave the key out.
            instance.backgroundOverlayOpacity = if (jsonParser.currentToken === JsonToken.VALUE_NULL) null else jsonParser.floatValue
        } else if ("header_background_type" == fieldName) {
            instance.headerBackgroundType = jsonParser.getValueAsString(null)
        } else if ("homescreen_items_shape" == fieldName) {
            instance.homescreenItemsShape = jsonParser.getValueAsString(null)
        } else if ("homescreen_tile_border_color" == fieldName) {
            instance.homescreenTileBorderColor = jsonParser.getValueAsString(null)
        } else if ("horizontal_text_alignment" == fieldName) {
            instance.horizontalTextAlignment = jsonParser.getValueAsString(null)
        } else if ("items_per_row" == fieldName) {
            // valueAsInt falls back to 0 when the value cannot be converted, so a JSON null
            // becomes 0 and a string "3" becomes 3.
            instance.itemsPerRow = jsonParser.valueAsInt
        } else if ("text_shadow_enabled" == fieldName) {
            // valueAsBoolean is true for JSON true, a non-zero integer or the string "true", and
            // false otherwise, including for null.
            instance.textShadowEnabled = jsonParser.valueAsBoolean
        } else if ("use_background_image" == fieldName) {
            instance.useBackgroundImage = jsonParser.valueAsBoolean
        }
    }

    override fun serialize(`object`: CustomHomeScreenSettingsJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.backgroundColor != null) {
            jsonGenerator.writeStringField("background_color", `object`.backgroundColor)
        }
        if (`object`.backgroundImage != null) {
            jsonGenerator.writeStringField("background_image", `object`.backgroundImage)
        }
        if (`object`.backgroundOverlayColor != null) {
            jsonGenerator.writeStringField("background_overlay_color", `object`.backgroundOverlayColor)
        }
        if (`object`.backgroundOverlayOpacity != null) {
            // The property is a mutable var, so the null check above does not smart-cast it and !!
            // is needed to pass a Float.
            jsonGenerator.writeNumberField("background_overlay_opacity", `object`.backgroundOverlayOpacity!!)
        }
        if (`object`.headerBackgroundType != null) {
            jsonGenerator.writeStringField("header_background_type", `object`.headerBackgroundType)
        }
        if (`object`.homescreenItemsShape != null) {
            jsonGenerator.writeStringField("homescreen_items_shape", `object`.homescreenItemsShape)
        }
        if (`object`.homescreenTileBorderColor != null) {
            jsonGenerator.writeStringField("homescreen_tile_border_color", `object`.homescreenTileBorderColor)
        }
        if (`object`.horizontalTextAlignment != null) {
            jsonGenerator.writeStringField("horizontal_text_alignment", `object`.horizontalTextAlignment)
        }
        // Primitive fields have no unset state and are always written, for example items_per_row
        // as 0 if it was never parsed.
        jsonGenerator.writeNumberField("items_per_row", `object`.itemsPerRow)
        jsonGenerator.writeBooleanField("text_shadow_enabled", `object`.textShadowEnabled)
        jsonGenerator.writeBooleanField("use_background_image", `object`.useBackgroundImage)
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
