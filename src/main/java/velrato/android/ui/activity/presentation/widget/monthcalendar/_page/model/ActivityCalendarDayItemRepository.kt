/*
 * Runs a raw SQL query on the IO dispatcher and builds one MonthCalendarItem for each cursor row,
 * in the cursor's order. The cursor is closed when reading ends.
 */
package velrato.android.ui.activity.presentation.widget.monthcalendar._page.model

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import javax.inject.Inject

/**
 * Reads the month calendar's day icons: one item per activity row of the query (its timestamp,
 * done flag, and whether its definition is a class).
 */
class ActivityCalendarDayItemRepository @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * The query's results must include the class flag, done and timestamp columns read below.
     */
    suspend fun fetchItems(query: SqlQueryBuilder.SqlQuery): List<MonthCalendarItem> = withContext(Dispatchers.IO) {
        val items = mutableListOf<MonthCalendarItem>()
        // use closes the cursor even if reading a row throws.
        RawDatabaseOperation(query.sql).executeSuspend().use { cursor ->
            while (cursor.moveToNext()) {
                // Only a value of exactly 1 marks a class; any other value, 0 included, gives
                // EXERCISE.
                val isClass = CursorHelper.getInt(cursor, ActivityDefinitionTable.IS_CLASS_COLUMN) == 1
                items += MonthCalendarItem(
                    type = if (isClass) MonthCalendarItemType.CLASSES else MonthCalendarItemType.EXERCISE,
                    isDone = CursorHelper.getInt(cursor, ActivityTable.doneColumn) == 1,
                    dayTimestamp = Timestamp(CursorHelper.getLong(cursor, ActivityTable.timestampColumn))
                )
            }
        }
        // A query with no rows gives an empty list.
        items
    }
}
