/*
 * Reads typed values from the cursor's current row by column name, resolving each name with
 * getColumnIndexOrThrow, so a missing column throws IllegalArgumentException instead of yielding a
 * bad index. The scalar getters read the column directly. The OrNull variants check isNull first.
 * The list getters read the column as text and split it on commas. All functions live in the
 * companion object, and creating an instance throws.
 */
package velrato.android.common.data.db

import android.database.Cursor

/**
 *  Helper methods for [Cursor] to reduce boilerplate code when doing
 *  common tasks such as getting a column from the database by name.
 */
class CursorHelper {

    /**
     * Any construction throws AssertionError, so only the companion functions can be used.
     */
    init {
        throw AssertionError("No instances.")
    }

    companion object {

        @JvmStatic
        fun getString(cursor: Cursor, columnName: String): String? {
            return cursor.getString(cursor.getColumnIndexOrThrow(columnName))
        }
        @JvmStatic
        fun getDouble(cursor: Cursor, columnName: String): Double {
            return cursor.getDouble(cursor.getColumnIndexOrThrow(columnName))
        }

        @JvmStatic
        fun getFloat(cursor: Cursor, columnName: String): Float {
            return cursor.getFloat(cursor.getColumnIndexOrThrow(columnName))
        }

        @JvmStatic
        fun getInt(cursor: Cursor, columnName: String): Int {
            return cursor.getInt(cursor.getColumnIndexOrThrow(columnName))
        }

        /**
         * Checking isNull before reading keeps a NULL column apart from a stored 0.
         */
        fun getIntOrNull(cursor: Cursor, columnName: String): Int? {
            val columnIndex = cursor.getColumnIndexOrThrow(columnName)
            return if (cursor.isNull(columnIndex)) null else cursor.getInt(columnIndex)
        }

        @JvmStatic
        fun getLong(cursor: Cursor, columnName: String): Long {
            return cursor.getLong(cursor.getColumnIndexOrThrow(columnName))
        }

        fun getLongOrNull(cursor: Cursor, columnName: String): Long? {
            val columnIndex = cursor.getColumnIndexOrThrow(columnName)
            return if (cursor.isNull(columnIndex)) null else cursor.getLong(columnIndex)
        }

        /**
         * Only a stored value of exactly 1 gives true, so 0, 2 or -1 all give false.
         */
        @JvmStatic
        fun getBoolean(cursor: Cursor, columnName: String): Boolean {
            return getInt(cursor, columnName) == 1
        }

        /**
         * The parse is all or nothing: "3,7,9" gives [3, 7, 9], but one bad piece, such as the x
         * in "3,x" or the empty piece in "3,,9", makes the whole result an empty array, and so
         * does a null or empty column.
         */
        fun getIntArray(cursor: Cursor, columnName: String): IntArray {
            val intsString = getString(cursor, columnName)
            if (intsString == null || intsString.isEmpty()) {
                return intArrayOf()
            }

            val stringIds = intsString.split(",".toRegex())
            val ids = IntArray(stringIds.size)
            for (i in stringIds.indices) {
                try {
                    val id = Integer.parseInt(stringIds[i])
                    ids[i] = id
                } catch (e: NumberFormatException) {
                    return intArrayOf()
                }

            }
            return ids
        }

        /**
         * Follows the same all-or-nothing rule as getIntArray but returns a growable list: "4,5"
         * gives [4, 5], while "4,a" gives an empty list.
         */
        fun getIntList(cursor: Cursor, columnName: String): ArrayList<Int> {
            val ints = ArrayList<Int>()
            val intsString = getString(cursor, columnName)
            if (intsString == null || intsString.isEmpty()) {
                return ints
            }

            val stringIds = intsString.split(",".toRegex())
            for (stringId in stringIds) {
                try {
                    val id = Integer.parseInt(stringId)
                    ints.add(id)
                } catch (e: NumberFormatException) {
                    return ArrayList()
                }

            }
            return ints
        }

        /**
         * Pieces are kept as text with no trimming or filtering, so "a, b,,c" gives "a", " b", ""
         * and "c".
         */
        fun getStringList(cursor: Cursor, columnName: String): java.util.ArrayList<String> {
            val strings = ArrayList<String>()
            val stringConcat = getString(cursor, columnName)
            if (stringConcat == null || stringConcat.isEmpty()) {
                return strings
            }

            val stringArray = stringConcat.split(",".toRegex())
            strings.addAll(stringArray)
            return strings
        }

        fun getBlob(cursor: Cursor, columnName: String): ByteArray? {
            return cursor.getBlob(cursor.getColumnIndexOrThrow(columnName))
        }
    }
}
