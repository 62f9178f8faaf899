/*
 * Turns each row of the history query into a HistoryCardItem, widening the row's timestamp to its
 * whole week when grouping by week.
 */
package velrato.android.virtuagym.presentation.widget.card.history.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.common.data.Mapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

class HistoryCardMapper @Inject constructor() : Mapper(), Mapper.CursorMapper<Any> {

    /**
     * Set by HistoryCardRepository before mapping; null or GROUP_BY_DAY falls to the else branch,
     * producing items without an end timestamp.
     */
    var groupBy: HistoryCardRepository.GroupByOptions? = null

    override fun fromCursor(cursor: Cursor): Any {
        val timestamp = Timestamp.Factory.fromMillis(CursorHelper.getLong(cursor, ActivityTable.timestampColumn))
        // This name must match the alias in the repository's SELECT, otherwise the total cannot be
        // read.
        val kcalTotal = CursorHelper.getInt(cursor, "kcal_total_for_day")
        return when (groupBy) {
            HistoryCardRepository.GroupByOptions.GROUP_BY_WEEK -> {
                // The row timestamp is any activity within the week, so both bounds are derived
                // from it to span the full week.
                val endTimestamp = timestamp.endOfWeek()
                val startTimestamp = timestamp.startOfWeek()
                HistoryCardItem(startTimestamp, kcalTotal, endTimestamp)
            }
            else -> {
                HistoryCardItem(timestamp, kcalTotal, null)
            }
        }
    }
}
