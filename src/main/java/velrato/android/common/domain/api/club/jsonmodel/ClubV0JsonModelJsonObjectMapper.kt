/*
 * Reads and writes club JSON as a ClubV0JsonModel, working token by token on a Jackson streaming
 * parser and generator under LoganSquare's JsonMapper contract. parse positions the parser on the
 * object's start, then walks each name and value pair and hands it to parseField, which matches
 * the key and stores the value on the model. Nested objects and array elements go to the mappers
 * held in the companion object. serialize writes the keys back in a fixed order, leaving out null
 * references but always writing the numeric and boolean fields that have no null check.
 */
package velrato.android.common.domain.api.club.jsonmodel

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.strings.MiscUtils

/**
 * LoganSquare mapper for ClubV0JsonModel; parse and parseField are the read path and serialize is
 * the write path, and all three share the companion's nested mappers.
 */
class `ClubV0JsonModel$$JsonObjectMapper` : JsonMapper<ClubV0JsonModel>() {
    override fun parse(parser: JsonParser): ClubV0JsonModel? {
        // Reads one object; returns null when the current token does not start an object
        val model = ClubV0JsonModel()

        // A fresh top-level parser has no current token yet, so it is advanced once. When
        // parseField calls a nested mapper, the parser already sits on the value, so no token is
        // consumed here.
        if (parser.currentToken == null) {
            parser.nextToken()
        }

        // For a non-object value such as JSON null, a scalar or an array, skipChildren passes over
        // an array's contents and does nothing for a scalar. This leaves the caller positioned on
        // that value's last token before null is returned.
        if (parser.currentToken != JsonToken.START_OBJECT) {
            parser.skipChildren()
            return null
        }

        // Each pass reads a FIELD_NAME token. Nested values are consumed up to their closing
        // token, so the END_OBJECT that stops the loop is this object's own.
        while (parser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = parser.currentName
            // Moves from the key to its value, because parseField reads the current token as the
            // value.
            parser.nextToken()

            parseField(model, fieldName, parser)

            // After parseField, the parser is on a scalar, on a nested object's END_OBJECT or on
            // an array's END_ARRAY, and skipChildren does nothing in those cases. It only matters
            // for an unknown key whose value is an object or array: it jumps to the closing token
            // so the next nextToken lands on the following key.
            parser.skipChildren()
        }

        return model
    }

    /**
     * Keys not listed here are ignored, and a null fieldName matches none of them. Jackson's
     * valueAsString turns numbers and booleans into their text and yields null for JSON null, so
     * for example "city": null leaves city null and "zipcode": 1234 stores "1234".
     */
    override fun parseField(model: ClubV0JsonModel, fieldName: String?, parser: JsonParser) {
        if ("accent_color" == fieldName) {
            model.accent_color = parser.valueAsString
        } else if ("affiliate_shop_link" == fieldName) {
            model.affiliate_shop_link = parser.valueAsString
        } else if ("android_application_id" == fieldName) {
            model.android_application_id = parser.valueAsString
        } else if ("background" == fieldName) {
            model.background = parser.valueAsString
        } else if ("city" == fieldName) {
            model.city = parser.valueAsString
        } else if ("classes_link" == fieldName) {
            model.classes_link = parser.valueAsString
        } else if ("club_info_cover_image" == fieldName) {
            model.club_info_cover_image = parser.valueAsString
        } else if ("club_info_link" == fieldName) {
            model.club_info_link = parser.valueAsString
        } else if ("coach_app_membership" == fieldName) {
            // The nested mapper reads from the current START_OBJECT through its END_OBJECT. If the
            // value is not an object, for example JSON null, it returns null.
            model.coach_app_membership = `ClubV0JsonModel$$JsonObjectMapper`.coachMembershipJsonModelMapper.parse(parser)
        } else if ("color" == fieldName) {
            model.color = parser.valueAsString
        } else if ("country_code" == fieldName) {
            model.country_code = parser.valueAsString
        } else if ("currency_sign" == fieldName) {
            model.currency_sign = parser.valueAsString
        } else if ("description" == fieldName) {
            model.description = parser.valueAsString
        } else if ("domain" == fieldName) {
            model.domain = parser.valueAsString
        } else if ("email" == fieldName) {
            model.email = parser.valueAsString
        } else if ("enabled_devices" == fieldName) {
            // Any value that is not an array, JSON null included, becomes an empty list rather
            // than null. So once the key appears in the input, the field is never null after
            // parsing.
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection = mutableListOf<String>()

                // Each nextToken steps to the next element, and the loop exits with the parser on
                // END_ARRAY, where parse's skipChildren has no effect. For example, ["a","b"]
                // becomes a list of two strings.
                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    val collectionElement = parser.valueAsString
                    collection.add(collectionElement)
                }
                model.enabled_devices = collection
            } else {
                model.enabled_devices = emptyList()
            }
        } else if ("fb_page" == fieldName) {
            model.fb_page = parser.valueAsString
        } else if ("features" == fieldName) {
            model.features = `ClubV0JsonModel$$JsonObjectMapper`.clubFeatureJsonModelMapper.parse(parser)
        } else if ("formatted_address" == fieldName) {
            model.formatted_address = parser.valueAsString
        } else if ("is_freemium_coaching" == fieldName) {
            // The JSON key carries an is_ prefix that the property lacks. Jackson's valueAsBoolean
            // gives false for JSON null, so null and false cannot be told apart after parsing.
            model.freemium_coaching = parser.valueAsBoolean
        } else if ("gps_location" == fieldName) {
            model.gps_location = `ClubV0JsonModel$$JsonObjectMapper`.clubLocationJsonModelMapper.parse(parser)
        } else if ("gradient_dark" == fieldName) {
            model.gradient_dark = parser.valueAsString
        } else if ("gradient_light" == fieldName) {
            model.gradient_light = parser.valueAsString
        } else if ("id" == fieldName) {
            // valueAsInt gives 0 for JSON null or text that is not a number. An id of 0 may
            // therefore mean that the input held no usable id.
            model.id = parser.valueAsInt
        } else if ("ios_app_id" == fieldName) {
            model.ios_app_id = parser.valueAsString
        } else if ("lang" == fieldName) {
            model.lang = parser.valueAsString
        } else if ("logo" == fieldName) {
            model.logo = parser.valueAsString
        } else if ("name" == fieldName) {
            model.name = parser.valueAsString
        } else if ("is_nonfitness" == fieldName) {
            model.nonfitness = parser.valueAsBoolean
        } else if ("opening_notes" == fieldName) {
            model.opening_notes = parser.valueAsString
        } else if ("opening_periods" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection = mutableListOf<ClubOpeningPeriodJsonModel>()

                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    // Each element starts on its own token. An object element is read in full,
                    // while a non-object element makes the nested mapper return null.
                    val collectionElement = `ClubV0JsonModel$$JsonObjectMapper`.clubOpeningPeriodJsonModelMapper.parse(parser)
                    collection.add(collectionElement)
                }
                model.opening_periods = collection
            } else {
                model.opening_periods = emptyList()
            }
        } else if ("phone" == fieldName) {
            model.phone = parser.valueAsString
        } else if ("portal_group_id" == fieldName) {
            model.portal_group_id = parser.valueAsInt
        } else if ("print_logo" == fieldName) {
            model.print_logo = parser.valueAsString
        } else if ("pro_link" == fieldName) {
            model.pro_link = parser.valueAsString
        } else if ("qr_code_provider" == fieldName) {
            model.qr_code_provider = parser.valueAsString
        } else if ("services" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection = mutableListOf<ClubServiceJsonModel>()

                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    val collectionElement = `ClubV0JsonModel$$JsonObjectMapper`.clubServiceJsonModelMapper.parse(parser)
                    collection.add(collectionElement)
                }
                model.services = collection
            } else {
                model.services = emptyList()
            }
        } else if ("street_name" == fieldName) {
            model.street_name = parser.valueAsString
        } else if ("subscribed_content" == fieldName) {
            if (parser.currentToken == JsonToken.START_ARRAY) {
                val collection = mutableListOf<ClubSubscribedContentJsonModel>()

                while (parser.nextToken() != JsonToken.END_ARRAY) {
                    val collectionElement = `ClubV0JsonModel$$JsonObjectMapper`.clubSubscribedContentJsonModelMapper.parse(parser)
                    collection.add(collectionElement)
                }
                model.subscribed_content = collection
            } else {
                model.subscribed_content = emptyList()
            }
        } else if ("superclub_id" == fieldName) {
            // Unlike id, portal_group_id and timestamp_edit, this number keeps JSON null apart
            // from a value. For example, "superclub_id": null stores null and "superclub_id": 42
            // stores 42L. An absent key leaves the model's initial value in place.
            if (parser.currentToken != JsonToken.VALUE_NULL) {
                model.superclub_id = parser.valueAsLong
            } else {
                model.superclub_id = null
            }
        } else if ("timestamp_edit" == fieldName) {
            // valueAsLong gives 0 for JSON null, as valueAsInt does for id.
            model.timestamp_edit = parser.valueAsLong
        } else if ("url_id" == fieldName) {
            model.url_id = parser.valueAsString
        } else if ("website" == fieldName) {
            model.website = parser.valueAsString
        } else if ("zipcode" == fieldName) {
            model.zipcode = parser.valueAsString
        }
    }

    /**
     * Passing writeStartAndEnd as false lets a caller write these fields into an object it has
     * already opened. Reference fields that are null are left out, so their keys are missing from
     * the output. The two booleans and id, portal_group_id and timestamp_edit are written in every
     * case.
     */
    override fun serialize(model: ClubV0JsonModel, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }

        if (model.accent_color != null) {
            generator.writeStringField("accent_color", model.accent_color)
        }
        if (model.affiliate_shop_link != null) {
            generator.writeStringField("affiliate_shop_link", model.affiliate_shop_link)
        }
        if (model.android_application_id != null) {
            generator.writeStringField("android_application_id", model.android_application_id)
        }
        if (model.background != null) {
            generator.writeStringField("background", model.background)
        }
        if (model.city != null) {
            generator.writeStringField("city", model.city)
        }
        if (model.classes_link != null) {
            generator.writeStringField("classes_link", model.classes_link)
        }
        if (model.club_info_cover_image != null) {
            generator.writeStringField("club_info_cover_image", model.club_info_cover_image)
        }
        if (model.club_info_link != null) {
            generator.writeStringField("club_info_link", model.club_info_link)
        }
        if (model.coach_app_membership != null) {
            // The key is written first, then the nested mapper writes the value, including its own
            // braces because true is passed.
            generator.writeFieldName("coach_app_membership")
            `ClubV0JsonModel$$JsonObjectMapper`.coachMembershipJsonModelMapper.serialize(model.coach_app_membership, generator, true)
        }
        if (model.color != null) {
            generator.writeStringField("color", model.color)
        }
        if (model.country_code != null) {
            generator.writeStringField("country_code", model.country_code)
        }
        if (model.currency_sign != null) {
            generator.writeStringField("currency_sign", model.currency_sign)
        }
        if (model.description != null) {
            generator.writeStringField("description", model.description)
        }
        if (model.domain != null) {
            generator.writeStringField("domain", model.domain)
        }
        if (model.email != null) {
            generator.writeStringField("email", model.email)
        }

        // The property is copied to a local so that the null check and the loop work on one list
        // reference.
        val enabledDevicesList = model.enabled_devices
        if (enabledDevicesList != null) {
            // Each non-null element is written as a string, and null elements are skipped rather
            // than written as JSON null. The writeEndArray after the loop closes the array that
            // holds these elements.
            for (collectionElement in MiscUtils.writeListField(generator, "enabled_devices", enabledDevicesList)) {
                if (collectionElement != null) {
                    generator.writeString(collectionElement as String)
                }
            }
            generator.writeEndArray()
        }

        if (model.fb_page != null) {
            generator.writeStringField("fb_page", model.fb_page)
        }
        if (model.features != null) {
            generator.writeFieldName("features")
            `ClubV0JsonModel$$JsonObjectMapper`.clubFeatureJsonModelMapper.serialize(model.features, generator, true)
        }
        if (model.formatted_address != null) {
            generator.writeStringField("formatted_address", model.formatted_address)
        }
        // Written under the is_-prefixed key that parseField reads. A false value is still
        // written, not left out.
        generator.writeBooleanField("is_freemium_coaching", model.freemium_coaching)

        if (model.gps_location != null) {
            generator.writeFieldName("gps_location")
            `ClubV0JsonModel$$JsonObjectMapper`.clubLocationJsonModelMapper.serialize(model.gps_location, generator, true)
        }
        if (model.gradient_dark != null) {
            generator.writeStringField("gradient_dark", model.gradient_dark)
        }
        if (model.gradient_light != null) {
            generator.writeStringField("gradient_light", model.gradient_light)
        }
        // Written without a null check, so a model that never received an id is written with
        // whatever id it holds, 0 after a null input.
        generator.writeNumberField("id", model.id)
        if (model.ios_app_id != null) {
            generator.writeStringField("ios_app_id", model.ios_app_id)
        }
        if (model.lang != null) {
            generator.writeStringField("lang", model.lang)
        }
        if (model.logo != null) {
            generator.writeStringField("logo", model.logo)
        }
        if (model.name != null) {
            generator.writeStringField("name", model.name)
        }
        generator.writeBooleanField("is_nonfitness", model.nonfitness)

        if (model.opening_notes != null) {
            generator.writeStringField("opening_notes", model.opening_notes)
        }
        val openingPeriodsList = model.opening_periods
        if (openingPeriodsList != null) {
            // Each element is a full object written with its own braces. A null element is
            // skipped, so the output array can be shorter than the list.
            for (collectionElement in MiscUtils.writeListField(generator, "opening_periods", openingPeriodsList)) {
                if (collectionElement != null) {
                    `ClubV0JsonModel$$JsonObjectMapper`.clubOpeningPeriodJsonModelMapper.serialize(collectionElement as ClubOpeningPeriodJsonModel, generator, true)
                }
            }
            generator.writeEndArray()
        }

        if (model.phone != null) {
            generator.writeStringField("phone", model.phone)
        }
        // Like id, this number is always written.
        generator.writeNumberField("portal_group_id", model.portal_group_id)

        if (model.print_logo != null) {
            generator.writeStringField("print_logo", model.print_logo)
        }
        if (model.pro_link != null) {
            generator.writeStringField("pro_link", model.pro_link)
        }

        if (model.qr_code_provider != null) {
            generator.writeStringField("qr_code_provider", model.qr_code_provider)
        }
        val servicesList = model.services
        if (servicesList != null) {
            // Same element handling as opening_periods, but using the service mapper.
            for (collectionElement in MiscUtils.writeListField(generator, "services", servicesList)) {
                if (collectionElement != null) {
                    `ClubV0JsonModel$$JsonObjectMapper`.clubServiceJsonModelMapper.serialize(collectionElement as ClubServiceJsonModel, generator, true)
                }
            }
            generator.writeEndArray()
        }

        if (model.street_name != null) {
            generator.writeStringField("street_name", model.street_name)
        }
        val subscribedContentList = model.subscribed_content
        if (subscribedContentList != null) {
            // Same element handling again, using the subscribed-content mapper.
            for (collectionElement in MiscUtils.writeListField(generator, "subscribed_content", subscribedContentList)) {
                if (collectionElement != null) {
                    `ClubV0JsonModel$$JsonObjectMapper`.clubSubscribedContentJsonModelMapper.serialize(collectionElement as ClubSubscribedContentJsonModel, generator, true)
                }
            }
            generator.writeEndArray()
        }

        if (model.superclub_id != null) {
            // The !! asserts the value checked just above. When the value is null the key is left
            // out, so reading the output back leaves superclub_id at the model's initial value
            // rather than an explicit null.
            generator.writeNumberField("superclub_id", model.superclub_id!!)
        }
        // Always written, so a timestamp that was null in the input comes out as 0.
        generator.writeNumberField("timestamp_edit", model.timestamp_edit)

        if (model.url_id != null) {
            generator.writeStringField("url_id", model.url_id)
        }
        if (model.website != null) {
            generator.writeStringField("website", model.website)
        }
        if (model.zipcode != null) {
            generator.writeStringField("zipcode", model.zipcode)
        }

        // Closes the object only when this call opened it, keeping the braces balanced for both
        // values of writeStartAndEnd.
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }

    companion object {
        /**
         * Each nested mapper is fetched from LoganSquare once, when the companion object is set
         * up. Every instance of this mapper shares them, in both parse and serialize.
         */
        private val coachMembershipJsonModelMapper = LoganSquare.mapperFor(CoachMembershipJsonModel::class.java)
        private val clubFeatureJsonModelMapper = LoganSquare.mapperFor(ClubFeatureJsonModel::class.java)
        private val clubOpeningPeriodJsonModelMapper = LoganSquare.mapperFor(ClubOpeningPeriodJsonModel::class.java)
        private val clubSubscribedContentJsonModelMapper = LoganSquare.mapperFor(ClubSubscribedContentJsonModel::class.java)
        private val clubLocationJsonModelMapper = LoganSquare.mapperFor(ClubLocationJsonModel::class.java)
        private val clubServiceJsonModelMapper = LoganSquare.mapperFor(ClubServiceJsonModel::class.java)
    }
}
