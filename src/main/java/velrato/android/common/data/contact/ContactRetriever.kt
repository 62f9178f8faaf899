/*
 * Reads one contact picked from the Android Contacts provider into a ContactDetails object.
 * contactDetails first queries the given uri for the contact's _ID. It then queries the Data table
 * for every row of that contact and fills fields by each row's mimetype. The work runs inside
 * Single.fromCallable, so both queries run only on subscription, on the subscribing thread. The
 * injected context must be set before the first call, which caches its ContentResolver.
 */
package velrato.android.common.data.contact

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import rx.Single
import java.text.SimpleDateFormat
import java.util.Locale
import java.io.Serializable
import java.util.Date
import javax.inject.Inject

class ContactRetriever @Inject constructor() {
    @Inject lateinit var context: Context
    private var contentResolver: ContentResolver? = null

    companion object {
        /**
         * Builds the raw selection by inserting the id text directly; for example, id 42 gives
         * "contact_id = 42".
         */
        fun buildContactIdSelection(contactId: String) = "contact_id = $contactId"

        @SuppressLint("Range")
        fun getColumnString(cursor: Cursor, columnName: String): String =
            cursor.getString(cursor.getColumnIndex(columnName)) ?: ""
    }

    /**
     * Reads the picked contact (a Contacts uri) into [ContactDetails]: its name, first email,
     * mobile number, birthday and postal address. Missing parts stay at their defaults.
     */
    fun contactDetails(contactUri: Uri): Single<ContactDetails> = Single.fromCallable {
        val resolver = contentResolver ?: context.contentResolver.also { contentResolver = it }
        val details = ContactDetails()
        resolver.query(contactUri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) details.id = getColumnString(cursor, ContactsContract.Contacts._ID)
        }
        // Without an id, which happens when the first query returns null or an empty cursor, the
        // details are returned with every field at its default.
        val contactId = details.id ?: return@fromCallable details
        resolver.query(ContactsContract.Data.CONTENT_URI, null, buildContactIdSelection(contactId), null, null)?.use { cursor ->
            while (cursor.moveToNext()) {
                when (getColumnString(cursor, ContactsContract.Data.MIMETYPE)) {
                    StructuredName.CONTENT_ITEM_TYPE -> {
                        details.firstName = getColumnString(cursor, StructuredName.GIVEN_NAME)
                        details.lastName = getColumnString(cursor, StructuredName.FAMILY_NAME)
                    }
                    // Only the first email row is kept; an empty address still counts as set,
                    // because null was already turned into an empty string.
                    Email.CONTENT_ITEM_TYPE -> if (details.email == null) details.email = getColumnString(cursor, Email.ADDRESS)
                    // Phone.TYPE is compared as text with the mobile constant; when several mobile
                    // rows exist, the last one wins.
                    Phone.CONTENT_ITEM_TYPE -> if (getColumnString(cursor, Phone.TYPE) == Phone.TYPE_MOBILE.toString()) {
                        details.phoneMobile = getColumnString(cursor, Phone.NUMBER)
                    }
                    Event.CONTENT_ITEM_TYPE -> if (getColumnString(cursor, Event.TYPE) == Event.TYPE_BIRTHDAY.toString()) {
                        // A date such as 1990-05-17 becomes that Date; text that fails to parse
                        // leaves birthday null.
                        details.birthday = runCatching { SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(getColumnString(cursor, Event.START_DATE)) }.getOrNull()
                    }
                    // Like name rows, each postal row overwrites the previous values, so the last
                    // one read supplies these fields.
                    StructuredPostal.CONTENT_ITEM_TYPE -> {
                        details.streetName = getColumnString(cursor, StructuredPostal.STREET)
                        details.zipCode = getColumnString(cursor, StructuredPostal.POSTCODE)
                        details.city = getColumnString(cursor, StructuredPostal.CITY)
                    }
                }
            }
        }
        details
    }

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
