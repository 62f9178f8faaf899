/*
 * Converts club events between three forms: the API JSON model, the ContentValues written to
 * ClubEventTable, and a Cursor row read back. The instance methods implement the Mapper interfaces
 * and delegate to the companion functions, which can also be called statically. The entity keeps
 * times as Timestamp and the table stores them as milliseconds, so fromCursor reads a row written
 * by toContentValues with the same columns and units.
 */
package velrato.android.virtuagym.domain.model.clubevent

import android.content.ContentValues
import android.database.Cursor

import velrato.android.common.data.Mapper
import velrato.android.common.data.api.jsonModel.JsonModel
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.api.clubevent.jsonmodel.ClubEventJsonModel
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable

import javax.inject.Inject

class ClubEventMapper @Inject constructor() : Mapper(), Mapper.JsonModelMapper<ClubEventJsonModel, ClubEvent>, Mapper.ContentValuesMapper<ClubEvent>, Mapper.CursorMapper<ClubEvent> {

    /**
     * Keeps input order; an empty list gives an empty list.
     */
    override fun toEntities(jsonModels: List<ClubEventJsonModel>): List<ClubEvent> {
        return jsonModels.map { fromJsonModel(it) }
    }

    override fun fromCursor(cursor: Cursor): ClubEvent {
        // The !! throws NullPointerException when the stored event id is null.
        val eventId = CursorHelper.getString(cursor, ClubEventTable.eventIdColumn)!!
        val clubId = CursorHelper.getLong(cursor, ClubEventTable.clubIdColumn)
        val userId = CursorHelper.getLong(cursor, ClubEventTable.userIdColumn)
        val activityId = CursorHelper.getLong(cursor, ClubEventTable.activityDefinitionIdColumn)
        val start = Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, ClubEventTable.startColumn))
        val end = Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, ClubEventTable.endColumn))
        val deleted = CursorHelper.getBoolean(cursor, ClubEventTable.deletedColumn)
        val timestampEdit = Timestamp.factory.fromMillis(CursorHelper.getLong(cursor, ClubEventTable.modifiedColumn))

        return ClubEvent(eventId, clubId, userId, activityId, start, end, deleted, timestampEdit)
    }

    override fun toContentValues(entity: ClubEvent): ContentValues {
        return Companion.toContentValues(entity)
    }

    override fun toEntity(jsonModel: ClubEventJsonModel): ClubEvent {
        return fromJsonModel(jsonModel)
    }

    companion object {

        /**
         * JSON start and end are in seconds but timestamp_edit is in milliseconds, e.g. start 1000
         * becomes a Timestamp of 1,000,000 ms; deleted is true only when the field equals 1.
         */
        @JvmStatic fun fromJsonModel(jsonModel: ClubEventJsonModel): ClubEvent {
            return ClubEvent(
                    jsonModel.event_id,
                    jsonModel.club_id,
                    jsonModel.user_id,
                    jsonModel.activity_id,
                    Timestamp.factory.fromSeconds(jsonModel.start),
                    Timestamp.factory.fromSeconds(jsonModel.end),
                    jsonModel.deleted == 1,
                    Timestamp.factory.fromMillis(jsonModel.timestamp_edit))
        }

        /**
         * The JVM name keeps this static method from clashing with the instance toContentValues,
         * which has the same parameter type; Java callers use toContentValuesOf.
         */
        @JvmName("toContentValuesOf")
        @JvmStatic fun toContentValues(clubEvent: ClubEvent): ContentValues {
            val values = ContentValues()
            values.put(ClubEventTable.eventIdColumn, clubEvent.eventId)
            values.put(ClubEventTable.clubIdColumn, clubEvent.clubId)
            values.put(ClubEventTable.userIdColumn, clubEvent.userId)
            values.put(ClubEventTable.activityDefinitionIdColumn, clubEvent.activityId)
            values.put(ClubEventTable.startColumn, clubEvent.start.toMillis())
            values.put(ClubEventTable.endColumn, clubEvent.end.toMillis())
            // Booleans are stored as 1 or 0 and read back in fromCursor with
            // CursorHelper.getBoolean.
            values.put(ClubEventTable.deletedColumn, if (clubEvent.deleted) 1 else 0)
            values.put(ClubEventTable.modifiedColumn, clubEvent.timestampEdit.toMillis())
            return values
        }
    }
}
