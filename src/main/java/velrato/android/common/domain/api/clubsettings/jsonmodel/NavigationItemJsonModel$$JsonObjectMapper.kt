/*
 * Maps NavigationItemJsonModel to and from JSON through Jackson's streaming API. parse accepts one
 * object and returns null for any other token, passing each field to parseField. serialize writes
 * string fields only when they are non-null and writes the numeric and boolean fields every time.
 * The ClubAppSettingsJsonModel mapper calls parse once for each element of the navigation_items
 * array.
 */
package velrato.android.common.domain.api.clubsettings.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

class `NavigationItemJsonModel$$JsonObjectMapper` : JsonMapper<NavigationItemJsonModel>() {
    override fun parse(jsonParser: JsonParser): NavigationItemJsonModel? {
        val instance = NavigationItemJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        // When called from the navigation_items loop, a non-object element such as null ends here,
        // with skipChildren and a null result.
        if (jsonParser.currentToken !== JsonToken.START_OBJECT) {
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            // Skips a nested value that parseField left unread, so unknown keys with object or
            // array values do not derail the loop.
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: NavigationItemJsonModel, fieldName: String?, jsonParser: JsonParser) {
        if ("android_link" == fieldName) {
            instance.androidLink = jsonParser.getValueAsString(null)
        } else if ("deleted" == fieldName) {
            // deleted and pro_only are read as integers; valueAsInt maps JSON true to 1, false or
            // null to 0, and a numeric string to its number.
            instance.deleted = jsonParser.valueAsInt
        } else if ("home_screen_label" == fieldName) {
            instance.homeScreenLabel = jsonParser.getValueAsString(null)
        } else if ("home_screen_order" == fieldName) {
            instance.homeScreenOrder = jsonParser.valueAsInt
        } else if ("home_screen_picture_android" == fieldName) {
            instance.homeScreenPictureAndroid = jsonParser.getValueAsString(null)
        } else if ("home_screen_picture_ios" == fieldName) {
            instance.homeScreenPictureIos = jsonParser.getValueAsString(null)
        } else if ("home_screen_visible" == fieldName) {
            // valueAsBoolean also accepts a non-zero integer or the string "true", so a value of 1
            // sets this to true.
            instance.homeScreenVisible = jsonParser.valueAsBoolean
        } else if ("ios_link" == fieldName) {
            instance.iosLink = jsonParser.getValueAsString(null)
        } else if ("item_background_color" == fieldName) {
            instance.itemBackgroundColor = jsonParser.getValueAsString(null)
        } else if ("navigation_item_id" == fieldName) {
            // Read as a long; an absent value keeps 0 and an unconvertible one sets 0.
            instance.navigationItemId = jsonParser.valueAsLong
        } else if ("pro_only" == fieldName) {
            instance.proOnly = jsonParser.valueAsInt
        } else if ("web_link_authentication_method" == fieldName) {
            instance.webLinkAuthenticationMethod = jsonParser.getValueAsString(null)
        }
    }

    /**
     * Writes the keys in the same order that parseField checks them. The links, label, pictures,
     * background colour and authentication method are omitted when null.
     */
    override fun serialize(`object`: NavigationItemJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        if (`object`.androidLink != null) {
            jsonGenerator.writeStringField("android_link", `object`.androidLink)
        }
        // Integer and boolean fields are always written, so a never-set item still emits deleted
        // 0, home_screen_order 0, home_screen_visible false, navigation_item_id 0 and pro_only 0.
        jsonGenerator.writeNumberField("deleted", `object`.deleted)
        if (`object`.homeScreenLabel != null) {
            jsonGenerator.writeStringField("home_screen_label", `object`.homeScreenLabel)
        }
        jsonGenerator.writeNumberField("home_screen_order", `object`.homeScreenOrder)
        if (`object`.homeScreenPictureAndroid != null) {
            jsonGenerator.writeStringField("home_screen_picture_android", `object`.homeScreenPictureAndroid)
        }
        if (`object`.homeScreenPictureIos != null) {
            jsonGenerator.writeStringField("home_screen_picture_ios", `object`.homeScreenPictureIos)
        }
        jsonGenerator.writeBooleanField("home_screen_visible", `object`.homeScreenVisible)
        if (`object`.iosLink != null) {
            jsonGenerator.writeStringField("ios_link", `object`.iosLink)
        }
        if (`object`.itemBackgroundColor != null) {
            jsonGenerator.writeStringField("item_background_color", `object`.itemBackgroundColor)
        }
        jsonGenerator.writeNumberField("navigation_item_id", `object`.navigationItemId)
        jsonGenerator.writeNumberField("pro_only", `object`.proOnly)
        if (`object`.webLinkAuthenticationMethod != null) {
            jsonGenerator.writeStringField("web_link_authentication_method", `object`.webLinkAuthenticationMethod)
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
