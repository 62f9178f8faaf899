/*
 * Reads and writes the activity entry of a scanned QR payload as JSON with short keys, mapping
 * them onto QrCodeContentActivityJsonModel fields through the LoganSquare JsonMapper contract.
 * parse checks that the parser sits on an object. Then, for each key, it advances to the value and
 * hands it to parseField, which matches the key and converts the token. skipChildren afterwards
 * drops any nested value left unread. serialize writes each non-null field in a fixed key order,
 * optionally wrapped in its own object braces.
 */
package velrato.android.virtuagym.presentation.screen.scanner.model

import com.bluelinelabs.logansquare.JsonMapper
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.JsonToken
import app.strings.MiscUtils

class `QrCodeContentActivityJsonModel$$JsonObjectMapper` : JsonMapper<QrCodeContentActivityJsonModel>() {
    override fun parse(jp: JsonParser): QrCodeContentActivityJsonModel? {
        var instance: QrCodeContentActivityJsonModel = QrCodeContentActivityJsonModel()
        // A parser fresh from the factory has no current token yet, so it is advanced once; a
        // parser already positioned on an element, as when a parent mapper calls in, is read from
        // where it stands.
        if (jp.currentToken == null) {
            jp.nextToken()
        }
        // Any other value, such as null or an array, yields null; skipChildren moves past a whole
        // array so the caller resumes after it.
        if (jp.currentToken != JsonToken.START_OBJECT) {
            jp.skipChildren()
            return null
        } else {
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                var fieldName: String? = jp.currentName
                jp.nextToken()
                parseField(instance, fieldName, jp)
                // Unknown keys holding objects or arrays are skipped whole here, e.g.
                // {"cal":300,"x":{"y":1}} sets only calories; after a list key the parser already
                // sits on END_ARRAY and does not move.
                jp.skipChildren()
            }
            return instance
        }
    }
    
    // Null entries of the number arrays are kept in the lists
    @Suppress("UNCHECKED_CAST")
    override fun parseField(obj: QrCodeContentActivityJsonModel, fieldName: String?, jp: JsonParser) {
        if ("cal" == fieldName) {
            // An explicit JSON null clears the field; a missing key leaves the field as it was.
            var tmpValue: Int? = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsInt
            obj.calories = tmpValue
        } else if ("dis" == fieldName) {
            var tmpValue: Float? = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsDouble.toFloat()
            obj.distance = tmpValue
        } else if ("dis_u" == fieldName) {
            var tmpValue: String? = jp.getValueAsString(null)
            obj.distanceUnit = tmpValue
        } else if ("dur" == fieldName) {
            var tmpValue: Long? = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsLong
            obj.duration = tmpValue
        } else if ("id" == fieldName) {
            var tmpValue: Long? = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsLong
            obj.id = tmpValue
        } else if ("sts" == fieldName) {
            var tmpValue: MutableList<Int?>? = null
            if (jp.currentToken === JsonToken.START_ARRAY) {
                var list: MutableList<Int?> = ArrayList<Int?>()
                // Each element up to the closing bracket is read; a non-array value such as null
                // leaves tmpValue null, so the field becomes null.
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    var value: Int? = null
                    value = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsInt
                    list.add(value)
                }
                tmpValue = list
            }
            obj.sets = tmpValue as List<Int>?
        } else if ("sts_t" == fieldName) {
            var tmpValue: Int? = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsInt
            obj.setsTotal = tmpValue
        } else if ("wei" == fieldName) {
            var tmpValue: MutableList<Int?>? = null
            if (jp.currentToken === JsonToken.START_ARRAY) {
                var list: MutableList<Int?> = ArrayList<Int?>()
                while (jp.nextToken() !== JsonToken.END_ARRAY) {
                    var value: Int? = null
                    value = if (jp.currentToken === JsonToken.VALUE_NULL) null else jp.valueAsInt
                    list.add(value)
                }
                tmpValue = list
            }
            obj.weights = tmpValue as List<Int>?
        } else if ("wei_u" == fieldName) {
            var tmpValue: String? = jp.getValueAsString(null)
            obj.weightUnit = tmpValue
        }
    }
    
    override fun serialize(obj: QrCodeContentActivityJsonModel, generator: JsonGenerator, writeStartAndEnd: Boolean) {
        if (writeStartAndEnd) {
            generator.writeStartObject()
        }
        // Each field is copied to a local so the null check and the write use the same read.
        val calories = obj.calories
        if (calories != null) {
            generator.writeNumberField("cal", calories)
        }
        val distance = obj.distance
        if (distance != null) {
            generator.writeNumberField("dis", distance)
        }
        if (obj.distanceUnit != null) {
            generator.writeStringField("dis_u", obj.distanceUnit)
        }
        val duration = obj.duration
        if (duration != null) {
            generator.writeNumberField("dur", duration)
        }
        val id = obj.id
        if (id != null) {
            generator.writeNumberField("id", id)
        }
        val sets = obj.sets
        if (sets != null) {
            // Null list entries are not written, so [3, null, 5] comes out as [3,5]; writeEndArray
            // below closes the array the loop filled.
            var content: Iterator<*> = MiscUtils.writeListField(generator, "sts", sets)
            for (fieldContentObj in content) {
                if (fieldContentObj != null) {
                    generator.writeNumber((fieldContentObj as Int))
                }
            }
            generator.writeEndArray()
        }
        val setsTotal = obj.setsTotal
        if (setsTotal != null) {
            generator.writeNumberField("sts_t", setsTotal)
        }
        val weights = obj.weights
        if (weights != null) {
            var content: Iterator<*> = MiscUtils.writeListField(generator, "wei", weights)
            for (fieldContentObj in content) {
                if (fieldContentObj != null) {
                    generator.writeNumber((fieldContentObj as Int))
                }
            }
            generator.writeEndArray()
        }
        if (obj.weightUnit != null) {
            generator.writeStringField("wei_u", obj.weightUnit)
        }
        if (writeStartAndEnd) {
            generator.writeEndObject()
        }
    }
}
