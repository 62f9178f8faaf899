/*
 * Converts the top-level QR payload between JSON and QrContentJsonModel. Key "a" holds an array of
 * activities, "b" an array of body metrics and "p" a page number. parse walks the root object key
 * by key, and parseField builds each list by handing every array element to the element mapper
 * kept in the companion object. serialize writes the lists through the same element mappers, each
 * element wrapped in its own braces, then the page.
 */
package velrato.android.virtuagym.presentation.screen.scanner.model

import com.bluelinelabs.logansquare.JsonMapper
import com.bluelinelabs.logansquare.LoganSquare
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.strings.MiscUtils

class `QrContentJsonModel$$JsonObjectMapper` : JsonMapper<QrContentJsonModel>() {
    override fun parse(jp: JsonParser): QrContentJsonModel? {
        var instance: QrContentJsonModel = QrContentJsonModel()
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        } else {
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                var fieldName: String? = jp.currentName
                jp.nextToken()
                parseField(instance, fieldName, jp)
                // Objects or arrays under keys other than a, b and p are skipped whole here.
                jp.skipChildren()
            }
            return instance
        }
    }
    
    override fun parseField(obj: QrContentJsonModel, fieldName: String?, jp: JsonParser) {
        if ("a" == fieldName) {
            var tmpValue: MutableList<QrCodeContentActivityJsonModel>? = null
            if (jp.currentToken === JsonToken.START_ARRAY) {
                var list: MutableList<QrCodeContentActivityJsonModel> = ArrayList<QrCodeContentActivityJsonModel>()
                // The element mapper's parse starts on the element's START_OBJECT and returns with
                // the parser on its END_OBJECT, so this nextToken reaches the next element or the
                // closing bracket.
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(activityJsonMapper.parse(jp))
                }
                tmpValue = list
            }
            obj.activities = tmpValue
        } else if ("b" == fieldName) {
            var tmpValue: MutableList<QrCodeContentBodymetricJsonModel>? = null
            if (jp.currentToken === JsonToken.START_ARRAY) {
                var list: MutableList<QrCodeContentBodymetricJsonModel> = ArrayList<QrCodeContentBodymetricJsonModel>()
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    list.add(bodyMetricJsonMapper.parse(jp))
                }
                tmpValue = list
            }
            obj.bodyMetrics = tmpValue
        } else if ("p" == fieldName) {
            // An explicit null sets page to null; without a "p" key the model's default of 0
            // remains.
            var tmpValue: Int? = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsInt
            obj.page = tmpValue
        }
    }
    
    override fun serialize(obj: QrContentJsonModel, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        val activities = obj.activities
        if (activities != null) {
            var content: Iterator<*> = MiscUtils.writeListField(generator, "a", activities)
            for (fieldContentObj in content) {
                if (fieldContentObj != null) {
                    // Passing true makes the element mapper write the braces around each element;
                    // null entries are left out of the array.
                    activityJsonMapper.serialize((fieldContentObj as QrCodeContentActivityJsonModel), generator, true)
                }
            }
            generator.writeEndArray()
        }
        val bodyMetrics = obj.bodyMetrics
        if (bodyMetrics != null) {
            var content: Iterator<*> = MiscUtils.writeListField(generator, "b", bodyMetrics)
            for (fieldContentObj in content) {
                if (fieldContentObj != null) {
                    bodyMetricJsonMapper.serialize((fieldContentObj as QrCodeContentBodymetricJsonModel), generator, true)
                }
            }
            generator.writeEndArray()
        }
        val page = obj.page
        if (page != null) {
            // A page left at its default 0 is written as "p":0; only an explicit null omits the
            // key.
            generator.writeNumberField("p", page)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
    
    companion object {
        /**
         * The mappers are looked up once when the class loads and reused for every element.
         */
        private val activityJsonMapper = LoganSquare.mapperFor(QrCodeContentActivityJsonModel::class.java)
        private val bodyMetricJsonMapper = LoganSquare.mapperFor(QrCodeContentBodymetricJsonModel::class.java)
    }
}
