/*
 * Reads and writes ClubSubscribedContentJsonModel through Jackson's streaming API for LoganSquare.
 * parse checks for an object and passes each field name and value to parseField, which sets
 * club_id or rebuilds content_types on the instance parse created; serialize writes club_id as a
 * number and the list as a string array.
 */
package velrato.android.common.domain.api.club.jsonmodel

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

public class `ClubSubscribedContentJsonModel$$JsonObjectMapper` : JsonMapper<ClubSubscribedContentJsonModel>() {

    override fun parse(jsonParser: JsonParser): ClubSubscribedContentJsonModel? {
        var instance: ClubSubscribedContentJsonModel? = ClubSubscribedContentJsonModel()
        if (jsonParser.currentToken == null) {
            jsonParser.nextToken()
        }
        if (jsonParser.currentToken != JsonToken.START_OBJECT) {
            // A non-object value is skipped whole and null is returned.
            jsonParser.skipChildren()
            return null
        }
        while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.currentName
            jsonParser.nextToken()
            parseField(instance, fieldName, jsonParser)
            jsonParser.skipChildren()
        }
        return instance
    }

    override fun parseField(instance: ClubSubscribedContentJsonModel?, fieldNameString: String?, jsonParser: JsonParser) {
        if ("club_id" == fieldNameString) {
            // valueAsLong falls back to 0 when the value cannot be converted to a number, such as
            // the text "abc".
            instance!!.club_id = jsonParser.valueAsLong
        } else if ("content_types" == fieldNameString) {
            if (jsonParser.currentToken == JsonToken.START_ARRAY) {
                val newList = ArrayList<String>()
                // Each element up to the closing bracket is read as text into a fresh list that
                // replaces the old one, so ["news", 5] gives "news" and "5".
                while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
                    val value = jsonParser.getValueAsString(null)
                    newList.add(value)
                }
                instance!!.content_types = newList
            } else {
                // The list property cannot hold null, so a missing array becomes an empty list
                instance!!.content_types = ArrayList()
            }
        }
    }

    override fun serialize(instance: ClubSubscribedContentJsonModel?, jsonGenerator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject()
        }
        jsonGenerator.writeNumberField("club_id", instance!!.club_id)
        val lstcontent_types = instance.content_types
        if (lstcontent_types != null) {
            // Items are written as strings into the array that writeEndArray closes below; null
            // items are left out.
            for (lstcontent_typesItem in MiscUtils.writeListField(jsonGenerator, "content_types", lstcontent_types)) {
                if (lstcontent_typesItem != null) {
                    jsonGenerator.writeString(lstcontent_typesItem as String)
                }
            }
            jsonGenerator.writeEndArray()
        }
        if (writeStartAndEnd) {
            jsonGenerator.writeEndObject()
        }
    }
}
