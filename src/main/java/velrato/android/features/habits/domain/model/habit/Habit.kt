/*
 * Holds one habit's settings, schedule and sync flag. Helpers turn its stored text into richer
 * forms: typeValue becomes a HabitType, preferredDays becomes a comma-separated code string, and
 * amount becomes display text in the current locale.
 */
package velrato.android.features.habits.domain.model.habit

import velrato.android.common.data.Language
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.sync.movetolibrary.SyncableObject
import java.text.NumberFormat
import java.util.Calendar

class Habit(
    val databaseId: Long?,
    var name: String?,
    val sortOrder: Long,
    val typeValue: String,
    var enabled: Boolean,
    val amount: Float,
    val preferredDays: Set<Day>,
    var startTime: Timestamp,
    var endTime: Timestamp,
    val createdAt: Timestamp,
    var modifiedAt: Timestamp,
    var pendingSync: Boolean
) : SyncableObject() {
    /**
     * This is formatted once at construction with the locale of that moment. For example, 1500.0
     * becomes "1,500" under an English locale, and later locale changes don't update it.
     */
    val amountText: String = NumberFormat.getNumberInstance(Language.getLocale()).format(amount)

    enum class Day(val value: String, val dayIndex: Int) {
        // dayIndex takes Calendar's constants, so it follows Calendar numbering rather than the
        // Monday-first order listed here.
        MONDAY("mo", Calendar.MONDAY),
        TUESDAY("tu", Calendar.TUESDAY),
        WEDNESDAY("we", Calendar.WEDNESDAY),
        THURSDAY("th", Calendar.THURSDAY),
        FRIDAY("fr", Calendar.FRIDAY),
        SATURDAY("sa", Calendar.SATURDAY),
        SUNDAY("su", Calendar.SUNDAY);

        companion object {
            val ALL = setOf(MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY)
        }
    }

    /**
     * The type is looked up again on each access and throws if typeValue matches no HabitType.
     */
    val type: HabitType
        get() = HabitType.findByTechnicalValue(typeValue)!!

    fun getPreferredDaysTechnicalString(): String {
        // {MONDAY, FRIDAY} gives "mo,fr", with codes in the set's iteration order.
        return preferredDays.joinToString(",") { it.value }
    }
}
