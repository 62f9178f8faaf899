/*
 * Builds a DiaryEventItem from one cursor row that carries club event columns, activity definition
 * columns and a heart_rate column. The row's start time fills both timestamp and startTime.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import javax.inject.Inject

class DiaryEventItemMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<Any> {
    override fun fromCursor(cursor: Cursor): Any {
        // Read once so that timestamp and startTime hold the same value.
        val startTime = Timestamp.fromMillis(CursorHelper.getLong(cursor, ClubEventTable.startColumn))
        return DiaryEventItem(
            timestamp = startTime,
            eventId = CursorHelper.getString(cursor, ClubEventTable.eventIdColumn)!!,
            activityId = CursorHelper.getInt(cursor, ClubEventTable.activityDefinitionIdColumn),
            clubId = CursorHelper.getLong(cursor, ClubEventTable.clubIdColumn),
            eventThumbnail = CursorHelper.getString(cursor, ActivityDefinitionTable.STILL_COLUMN),
            eventName = CursorHelper.getString(cursor, ActivityDefinitionTable.NAME_COLUMN),
            startTime = startTime,
            endTime = Timestamp.fromMillis(CursorHelper.getLong(cursor, ClubEventTable.endColumn)),
            isDeleted = CursorHelper.getBoolean(cursor, ClubEventTable.deletedColumn),
            trainingSessionHasHeartRate = !CursorHelper.getString(cursor, "heart_rate").isNullOrEmpty()
        )
    }
}
