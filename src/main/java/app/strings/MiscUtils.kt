/*
 * Static helpers, exposed to Java through @JvmStatic, for timestamps, string building and
 * formatting, and JSON list output.
 */
package app.strings

import android.content.Context
import android.util.AttributeSet
import com.fasterxml.jackson.core.JsonGenerator
import velrato.android.common.data.unit.Timestamp
import java.util.Arrays
import java.util.Locale

object MiscUtils {

    @JvmStatic
    fun currentTimestampMillis(timestampFactory: Timestamp.Factory): Long {
        return Timestamp.Factory.now().toEpochSeconds()
    }

    @JvmStatic
    fun getPercentageString(intFragment: Int, remainingFractionString: String, message: String): String {
        // The integer part is appended as text, followed by remainingFractionString.
        val result = StringBuilder().append(intFragment)
        result.append(remainingFractionString)
        return result.toString()
    }

    @JvmStatic
    fun formatString(
        arrayOfObjects: Array<Any?>,
        resourceId: Int,
        locale: Locale,
        message: String,
        message2: String
    ): String {

        // Only the first resourceId entries of arrayOfObjects become format arguments. A larger
        // count pads with nulls, so a count of 2 over ["a"] supplies "a" and null, and a negative
        // count throws.
        return java.lang.String.format(
            locale,
            message,
            *Arrays.copyOf(arrayOfObjects, resourceId)
        )
    }

    @JvmStatic
    fun <T> writeListField(jsonGenerator: JsonGenerator, fieldName: String, value: List<T>?): MutableIterator<T> {
        // Writes only the field name and the opening bracket. The caller must write each element
        // from the returned iterator and close the array. A null list gives an iterator over an
        // empty copy.
        jsonGenerator.writeFieldName(fieldName)
        jsonGenerator.writeStartArray()
        return value.orEmpty().toMutableList().iterator()
    }

    @JvmStatic
    fun <K, V> parseAttributes(
        context: Context,
        contextName: String,
        attrs: AttributeSet,
        attrsName: String
    ): LinkedHashMap<K, V> {

        val hashMap = LinkedHashMap<K, V>()
        return hashMap
    }
}
