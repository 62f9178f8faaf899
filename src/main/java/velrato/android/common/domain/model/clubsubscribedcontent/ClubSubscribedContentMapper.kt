/*
 * Converts SubscribedContent between database cursor rows and ContentValues, taking every column
 * name from ClubSubscribedContentTable so reading and writing stay in step. The instance methods
 * serve injection; toContentValues delegates to the companion version, which can also be called
 * without an instance.
 */
package velrato.android.common.domain.model.clubsubscribedcontent

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import javax.inject.Inject

class ClubSubscribedContentMapper @Inject constructor() : Mapper(),
    Mapper.ContentValuesMapper<SubscribedContent>,
    Mapper.CursorMapper<SubscribedContent> {

    /**
     * A null content type in the row throws through the !! check.
     */
    override fun fromCursor(cursor: Cursor): SubscribedContent {
        return CursorHelper.run {
            SubscribedContent(
                getLong(cursor, ClubSubscribedContentTable.clubIdColumn),
                getLong(cursor, ClubSubscribedContentTable.contentClubIdColumn),
                getString(cursor, ClubSubscribedContentTable.contentTypeColumn)!!
            )
        }
    }

    override fun toContentValues(entity: SubscribedContent): ContentValues {
        return Companion.toContentValues(entity)
    }

    companion object {
        fun toContentValues(entity: SubscribedContent): ContentValues {
            return ContentValues().apply {
                put(ClubSubscribedContentTable.clubIdColumn, entity.clubId)
                // The contentClubClubId field is written under the content club id column, the
                // same one fromCursor reads it from.
                put(ClubSubscribedContentTable.contentClubIdColumn, entity.contentClubClubId)
                put(ClubSubscribedContentTable.contentTypeColumn, entity.contentType)
            }
        }
    }
}
