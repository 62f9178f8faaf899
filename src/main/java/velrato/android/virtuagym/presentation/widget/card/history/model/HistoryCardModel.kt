/*
 * For each slot it takes the first repository row in the same day or week and fills any gap with a
 * zero item, so the card always gets exactly 7 or 4 entries in date order.
 */
package velrato.android.virtuagym.presentation.widget.card.history.model

import velrato.android.common.data.unit.Timestamp
import javax.inject.Inject

/**
 * Loads the burned-kcal history for the card: the last seven days, or the last four weeks, one
 * item per day or week (a period without done activities gets an item with 0 kcal).
 */
class HistoryCardModel @Inject constructor() {

    @Inject lateinit var repository: HistoryCardRepository

    /**
     * The id is the position stored in the prefs and read back as the index of values().
     */
    enum class Options(val id: Int) {
        OPTION_7_DAYS(0),
        OPTION_4_WEEKS(1)
    }

    suspend fun loadSevenDaysItems(): List<HistoryCardItem> {
        // Today at midnight minus 6 days; on a Friday the slots run from last Saturday through
        // today, seven days counting today.
        val from = Timestamp.Factory.now().startOfDay().plusDays(-6)
        val found = findItems(from, HistoryCardRepository.GroupByOptions.GROUP_BY_DAY)
        return (0 until 7).map { day ->
            val dayStart = from.plusDays(day)
            found.firstOrNull { it.timestamp.isSameDay(dayStart) } ?: HistoryCardItem(dayStart, 0, null)
        }
    }

    suspend fun loadFourWeeksItems(): List<HistoryCardItem> {
        // The start of this week minus 21 days is the start of the week three weeks back, which
        // gives four weeks counting this one.
        val from = Timestamp.Factory.now().startOfWeek().plusDays(-21)
        val found = findItems(from, HistoryCardRepository.GroupByOptions.GROUP_BY_WEEK)
        return (0 until 4).map { week ->
            val weekStart = from.plusDays(week * 7)
            // Zero items for weeks carry the week's end, while zero items for days pass null
            // there.
            found.firstOrNull { it.timestamp.isSameWeek(weekStart) }
                ?: HistoryCardItem(weekStart, 0, weekStart.endOfWeek())
        }
    }

    private suspend fun findItems(from: Timestamp, groupBy: HistoryCardRepository.GroupByOptions): List<HistoryCardItem> {
        // The result is cast and filtered, so a null or non-list result, or elements of another
        // type, give no rows rather than an error.
        return (repository.findSince(from, groupBy) as? List<*>)?.filterIsInstance<HistoryCardItem>() ?: emptyList()
    }
}
