/*
 * Reads booked club events from the local database as diary event items, and marks the activities
 * of ended events as done. Both methods run their SQL on the IO dispatcher against the shared
 * application database. getDiaryEventItems builds one joined query and maps each row with the
 * injected mapper, while markUndoneEventActivitiesDone issues a single UPDATE. The injected fields
 * must be set before either method is called.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import javax.inject.Inject

/**
 * The club classes the active user booked, as diary items: each with its activity's name and
 * picture, and whether a training session with heart rate was recorded for it.
 */
class DiaryEventItemInteractor @Inject constructor() {

    /**
     * Turns each cursor row into an item. Its result is cast to DiaryEventItem, so it must return
     * that type.
     */
    @Inject lateinit var diaryEventItemMapper: DiaryEventItemMapper
    /**
     * Supplies the active user id that filters the events.
     */
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var activityDataMapper: ActivityDataMapper

    /**
     * The booked classes starting from start on, up to end when one is given, earliest first.
     */
    suspend fun getDiaryEventItems(start: Timestamp, end: Timestamp?): List<DiaryEventItem> = withContext(Dispatchers.IO) {
        // Short name for the event table, used throughout the query.
        val event = ClubEventTable.tableName
        // The LEFT joins add the definition's name and still columns, plus the heart rate of a
        // training session linked through the event's activity. An event with no definition,
        // activity or session still appears, with nulls in those columns. GROUP BY the event id
        // keeps one row per event even when several activities match. Both start bounds are
        // inclusive, and the end clause is added only when end is given.
        val sql = "SELECT $event.*, ad.${ActivityDefinitionTable.nameColumn}, ad.still, ts.heart_rate" +
            " FROM $event" +
            " LEFT JOIN ${ActivityDefinitionTable.tableName} ad ON ad.${ActivityDefinitionTable.idColumn} = $event.${ClubEventTable.activityDefinitionIdColumn}" +
            " LEFT JOIN ${ActivityTable.tableName} a ON a.${ActivityTable.eventIdColumn} = $event.${ClubEventTable.eventIdColumn}" +
            " LEFT JOIN training_session_activity_instance tsa ON tsa.local_id = a.${ActivityTable.idColumn}" +
            " LEFT JOIN training_session ts ON ts.guid = tsa.training_session_guid" +
            " WHERE $event.${ClubEventTable.userIdColumn} = ? AND $event.${ClubEventTable.startColumn} >= ?" +
            (if (end != null) " AND $event.${ClubEventTable.startColumn} <= ?" else "") +
            " AND ($event.${ClubEventTable.deletedColumn} IS NULL OR $event.${ClubEventTable.deletedColumn} = 0)" +
            " GROUP BY $event.${ClubEventTable.eventIdColumn} ORDER BY $event.${ClubEventTable.startColumn}"
        // The arguments follow the placeholders in order: user id, start millis, then end millis.
        // listOfNotNull drops the end when it is null, which matches the clause left out above.
        // For example, start 1000 with no end gives two arguments for two placeholders.
        val arguments = listOfNotNull(userDetails.activeUserId.toString(), start.toMillis().toString(), end?.toMillis()?.toString())
        // use closes the cursor when the block ends, even if mapping throws.
        CommonInjector.applicationComponent.database().rawQuery(sql, arguments.toTypedArray()).use { cursor ->
            val items = ArrayList<DiaryEventItem>()
            while (cursor.moveToNext()) {
                // The cast throws ClassCastException if the mapper returns another item type.
                items.add(diaryEventItemMapper.fromCursor(cursor) as DiaryEventItem)
            }
            // The list is the value of both use and withContext, so it becomes the result; it is
            // empty when no event matches.
            items
        }
    }

    /**
     * The activities of booked classes that have ended count as done.
     */
    suspend fun markUndoneEventActivitiesDone() = withContext(Dispatchers.IO) {
        // One timestamp serves as both the cutoff for ended events and the modified time written.
        // For example, at 1000 ms an event ending at 999 counts as ended, and its activities get
        // modified 1000.
        val now = Timestamp.now().toMillis().toString()
        // The subquery checks only the end time; it filters by neither user nor deleted flag.
        val endedEvents = "SELECT ${ClubEventTable.eventIdColumn} FROM ${ClubEventTable.tableName} WHERE ${ClubEventTable.endColumn} < ?"
        activityDataMapper.run {
            // Activities already done are left untouched. The changed ones are flagged dirty and
            // stamped with the new modified time. The two arguments fill the modified value first,
            // then the cutoff.
            CommonInjector.applicationComponent.database().execSQL(
                "UPDATE ${ActivityTable.tableName} SET ${ActivityTable.doneColumn} = 1, ${ActivityTable.dirtyColumn} = 1, ${ActivityTable.modifiedColumn} = ?" +
                    " WHERE ${ActivityTable.doneColumn} = 0 AND ${ActivityTable.eventIdColumn} IN ($endedEvents)",
                arrayOf(now, now)
            )
        }
    }
}
