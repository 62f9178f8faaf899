package velrato.android.common.domain.api.clubsettings.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Maps CustomHomeScreenSettingsJsonModel to and from snake_case JSON keys.
 */
class `CustomHomeScreenSettingsJsonModel$$JsonObjectMapper` : JsonMapper<CustomHomeScreenSettingsJsonModel>() {

    override fun parse(jsonParser: JsonParser): CustomHomeScreenSettingsJsonModel? {
        val instance = CustomHomeScreenSettingsJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // Any value that is not an object yields null.
        if (jsonParser.g() !== JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Keys are read before their values, and unknown keys are skipped without error.
        while (jsonParser.I() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    override fun parseField(instance: CustomHomeScreenSettingsJsonModel, fieldName: String?, jsonParser: JsonParser) {
        if ("background_color" == fieldName) {
            instance.backgroundColor = jsonParser.E()
        } else if ("background_image" == fieldName) {
            instance.backgroundImage = jsonParser.E()
        } else if ("background_overlay_color" == fieldName) {
            instance.backgroundOverlayColor = jsonParser.E()
        } else if ("background_overlay_opacity" == fieldName) {
            // An explicit JSON null keeps the opacity null instead of turning it into a number.
            instance.backgroundOverlayOpacity = if (jsonParser.g() === JsonToken.VALUE_NULL) null else jsonParser.y()
        } else if ("header_background_type" == fieldName) {
            instance.headerBackgroundType = jsonParser.E()
        } else if ("homescreen_items_shape" == fieldName) {
            instance.homescreenItemsShape = jsonParser.E()
        } else if ("homescreen_tile_border_color" == fieldName) {
            instance.homescreenTileBorderColor = jsonParser.E()
        } else if ("horizontal_text_alignment" == fieldName) {
            instance.horizontalTextAlignment = jsonParser.E()
        } else if ("items_per_row" == fieldName) {
            instance.itemsPerRow = jsonParser.A()
        } else if ("text_shadow_enabled" == fieldName) {
            instance.textShadowEnabled = jsonParser.w()
        } else if ("use_background_image" == fieldName) {
            instance.useBackgroundImage = jsonParser.w()
        }
    }

    /**
     * Null string fields and a null opacity are left out entirely, so they round-trip as absent.
     */
    override fun serialize(`object`: CustomHomeScreenSettingsJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        if (`object`.backgroundColor != null) {
            jsonGenerator.B("background_color", `object`.backgroundColor)
        }
        if (`object`.backgroundImage != null) {
            jsonGenerator.B("background_image", `object`.backgroundImage)
        }
        if (`object`.backgroundOverlayColor != null) {
            jsonGenerator.B("background_overlay_color", `object`.backgroundOverlayColor)
        }
        if (`object`.backgroundOverlayOpacity != null) {
            jsonGenerator.u(`object`.backgroundOverlayOpacity!!, "background_overlay_opacity")
        }
        if (`object`.headerBackgroundType != null) {
            jsonGenerator.B("header_background_type", `object`.headerBackgroundType)
        }
        if (`object`.homescreenItemsShape != null) {
            jsonGenerator.B("homescreen_items_shape", `object`.homescreenItemsShape)
        }
        if (`object`.homescreenTileBorderColor != null) {
            jsonGenerator.B("homescreen_tile_border_color", `object`.homescreenTileBorderColor)
        }
        if (`object`.horizontalTextAlignment != null) {
            jsonGenerator.B("horizontal_text_alignment", `object`.horizontalTextAlignment)
        }
        // The primitive fields are always written, even when they hold default values.
        jsonGenerator.w(`object`.itemsPerRow, "items_per_row")
        jsonGenerator.d("text_shadow_enabled", `object`.textShadowEnabled)
        jsonGenerator.d("use_background_image", `object`.useBackgroundImage)
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}
