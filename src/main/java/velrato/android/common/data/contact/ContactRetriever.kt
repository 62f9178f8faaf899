package velrato.android.common.data.contact

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import java.io.Serializable
import java.util.Date
import javax.inject.Inject

class ContactRetriever @Inject constructor() {
    @Inject lateinit var context: Context
    private var contentResolver: ContentResolver? = null

    companion object {
        /**
         * Inserts contactId straight into the selection text, unquoted and without selection
         * arguments.
         */
        fun buildContactIdSelection(contactId: String) = "contact_id = $contactId"

        /**
         * getColumnIndex returns -1 for a missing column, which is why the Range lint check is
         * suppressed.
         */
        @SuppressLint("Range")
        fun getColumnString(cursor: Cursor, columnName: String): String =
            cursor.getString(cursor.getColumnIndex(columnName)) ?: ""
    }

    /**
     * Serializable so it can be passed in an Intent or Bundle; names default to empty, other
     * fields to null.
     */
    data class ContactDetails(
        var id: String? = null,
        var firstName: String = "",
        var lastName: String = "",
        var email: String? = null,
        var phoneMobile: String? = null,
        var birthday: Date? = null,
        var streetName: String? = null,
        var zipCode: String? = null,
        var city: String? = null
    ) : Serializable
}
