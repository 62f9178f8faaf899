/*
 * Static forwarders that let Java call the file-level extensions by name, each passing its
 * arguments straight to the extension of the same name.
 */
package velrato.android.common.extensions

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import java.util.Date

/**
 * The extensions of ExtensionsUtils.kt, for the callers that call them as ExtensionsUtils.x(receiver, ...).
 */
object ExtensionsUtils {

    @JvmStatic
    fun formatFloat(value: Float, digits: Int): Float = value.formatFloat(digits)

    @JvmStatic
    fun putPositiveLong(values: ContentValues, key: String, value: Long?) = values.putPositiveLong(key, value)

    @JvmStatic
    fun <T> mapCursorWith(cursor: Cursor, mapper: Mapper.CursorMapper<T>): ArrayList<T> = cursor.mapCursorWith(mapper)

    @JvmStatic
    fun capitalize(text: String): String = text.capitalize()

    /**
     * The package is spelled out because a bare getAge inside this object would resolve to this
     * member and call itself forever.
     */
    @JvmStatic
    fun getAge(dateOfBirth: Date): Int = velrato.android.common.extensions.getAge(dateOfBirth)
}
