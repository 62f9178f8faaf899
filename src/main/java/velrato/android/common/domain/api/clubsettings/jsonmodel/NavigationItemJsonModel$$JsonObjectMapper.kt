package velrato.android.common.domain.api.clubsettings.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Maps NavigationItemJsonModel to and from snake_case JSON keys.
 */
class `NavigationItemJsonModel$$JsonObjectMapper` : JsonMapper<NavigationItemJsonModel>() {
    override fun parse(jsonParser: JsonParser): NavigationItemJsonModel? {
        val instance = NavigationItemJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // Any value that is not an object yields null, which the list parser in ClubAppSettings
        // adds as a null entry.
        if (jsonParser.g() !== JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        // Keys are read before their values, and keys that are not listed are ignored.
        while (jsonParser.I() !== JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    override fun parseField(instance: NavigationItemJsonModel, fieldName: String?, jsonParser: JsonParser) {
        if ("android_link" == fieldName) {
            instance.androidLink = jsonParser.E()
        } else if ("deleted" == fieldName) {
            instance.deleted = jsonParser.A()
        } else if ("home_screen_label" == fieldName) {
            instance.homeScreenLabel = jsonParser.E()
        } else if ("home_screen_order" == fieldName) {
            instance.homeScreenOrder = jsonParser.A()
        } else if ("home_screen_picture_android" == fieldName) {
            instance.homeScreenPictureAndroid = jsonParser.E()
        } else if ("home_screen_picture_ios" == fieldName) {
            instance.homeScreenPictureIos = jsonParser.E()
        } else if ("home_screen_visible" == fieldName) {
            instance.homeScreenVisible = jsonParser.w()
        } else if ("ios_link" == fieldName) {
            instance.iosLink = jsonParser.E()
        } else if ("item_background_color" == fieldName) {
            instance.itemBackgroundColor = jsonParser.E()
        } else if ("navigation_item_id" == fieldName) {
            instance.navigationItemId = jsonParser.C()
        } else if ("pro_only" == fieldName) {
            instance.proOnly = jsonParser.A()
        } else if ("web_link_authentication_method" == fieldName) {
            instance.webLinkAuthenticationMethod = jsonParser.E()
        }
    }

    /**
     * Null strings are left out, while ints, the boolean and the id are always written.
     */
    override fun serialize(`object`: NavigationItemJsonModel, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.z()
        }
        if (`object`.androidLink != null) {
            jsonGenerator.B("android_link", `object`.androidLink)
        }
        // deleted is written as an int, which matches how it is parsed.
        jsonGenerator.w(`object`.deleted, "deleted")
        if (`object`.homeScreenLabel != null) {
            jsonGenerator.B("home_screen_label", `object`.homeScreenLabel)
        }
        jsonGenerator.w(`object`.homeScreenOrder, "home_screen_order")
        if (`object`.homeScreenPictureAndroid != null) {
            jsonGenerator.B("home_screen_picture_android", `object`.homeScreenPictureAndroid)
        }
        if (`object`.homeScreenPictureIos != null) {
            jsonGenerator.B("home_screen_picture_ios", `object`.homeScreenPictureIos)
        }
        jsonGenerator.d("home_screen_visible", `object`.homeScreenVisible)
        if (`object`.iosLink != null) {
            jsonGenerator.B("ios_link", `object`.iosLink)
        }
        if (`object`.itemBackgroundColor != null) {
            jsonGenerator.B("item_background_color", `object`.itemBackgroundColor)
        }
        jsonGenerator.x(`object`.navigationItemId, "navigation_item_id")
        jsonGenerator.w(`object`.proOnly, "pro_only")
        if (`object`.webLinkAuthenticationMethod != null) {
            jsonGenerator.B("web_link_authentication_method", `object`.webLinkAuthenticationMethod)
        }
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}
