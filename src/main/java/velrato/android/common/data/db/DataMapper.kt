/*
 * Builds the two matching halves of an id-based where clause. Passing the same id to buildIdClause
 * and toSelectionArgs keeps placeholders and arguments in step: id 5 gives "col = ?" with ["5"],
 * and null gives "col IS NULL" with no arguments.
 */
package velrato.android.common.data.db

abstract class DataMapper {
    interface Insert<E>
    interface Update<E>
    interface Delete<E>

    companion object {

        @JvmStatic
        fun toSelectionArgs(id: Long?): Array<String> {
            return if (id == null) arrayOf() else arrayOf(id.toString())
        }

        @JvmStatic
        fun buildIdClause(entityIdColumnName: String, id: Long?): String {
            return if (id == null)
                "%s IS NULL".format(entityIdColumnName)
            else
                "%s = ?".format(entityIdColumnName)
        }
    }
}
