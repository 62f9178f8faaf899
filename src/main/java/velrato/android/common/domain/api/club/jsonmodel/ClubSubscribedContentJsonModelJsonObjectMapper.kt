package velrato.android.common.domain.api.club.jsonmodel

import app.strings.MiscUtils
import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken

/**
 * Maps ClubSubscribedContentJsonModel to and from JSON, including the content_types string array.
 */
public class `ClubSubscribedContentJsonModel$$JsonObjectMapper` : JsonMapper<ClubSubscribedContentJsonModel>() {

    override fun parse(jsonParser: JsonParser): ClubSubscribedContentJsonModel? {
        var instance: ClubSubscribedContentJsonModel? = ClubSubscribedContentJsonModel()
        if (jsonParser.g() == null) {
            jsonParser.I()
        }
        // A non-object value is skipped and null returned.
        if (jsonParser.g() != JsonToken.START_OBJECT) {
            jsonParser.J()
            return null
        }
        while (jsonParser.I() != JsonToken.END_OBJECT) {
            val fieldName = jsonParser.f()
            jsonParser.I()
            parseField(instance, fieldName, jsonParser)
            jsonParser.J()
        }
        return instance
    }

    override fun parseField(instance: ClubSubscribedContentJsonModel?, fieldNameString: String?, jsonParser: JsonParser) {
        if ("club_id" == fieldNameString) {
            instance!!.club_id = jsonParser.C()
        } else if ("content_types" == fieldNameString) {
            // Only a JSON array fills the list; any other value, such as null, leaves it empty.
            // Items are read as strings in order, duplicates kept.
            if (jsonParser.g() == JsonToken.START_ARRAY) {
                val newList = ArrayList<String>()
                while (jsonParser.I() != JsonToken.END_ARRAY) {
                    val value = jsonParser.E()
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
            jsonGenerator.z()
        }
        // club_id is always written, 0 when it was never set.
        jsonGenerator.x(instance!!.club_id, "club_id")
        val lstcontent_types = instance.content_types
        if (lstcontent_types != null) {
            // writeListField opens the array under the given key; the matching close is written
            // after the loop, so the two must stay paired.
            for (lstcontent_typesItem in MiscUtils.writeListField(jsonGenerator, "content_types", lstcontent_types)) {
                // Null items are dropped, so [a, null, b] is written as [a, b].
                if (lstcontent_typesItem != null) {
                    jsonGenerator.A(lstcontent_typesItem as String)
                }
            }
            jsonGenerator.e()
        }
        if (writeStartAndEnd) {
            jsonGenerator.f()
        }
    }
}
