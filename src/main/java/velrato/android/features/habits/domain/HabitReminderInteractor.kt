/*
 * Gives the workout reminder the switched-on habits of the current week by calling the week
 * interactor with the present time. It also defines HabitReminder, which pairs a text resource
 * with the case of the day's habits that the text fits, plus optional emoji tails.
 */
package velrato.android.features.habits.domain

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.model.habit.HabitWeek
import javax.inject.Inject

/**
 * The habits that the workout reminder speaks of, and the reminder texts it picks from.
 */
class HabitReminderInteractor @Inject constructor() {

    /**
     * Supplies the weekly habit data; this class adds only the present time.
     */
    @Inject
    lateinit var habitWeekInteractor: HabitWeekInteractor

    /** The switched-on habits of this week, day by day. */
    suspend fun getHabitWeeks(): List<HabitWeek> = habitWeekInteractor.getHabitWeeks(Timestamp.now())

    /**
     * One reminder text for a case of the day's habits; a named text puts the user's first name
     * in.
     */
    class HabitReminder(
        val textResId: Int,
        val reminderCase: Case,
        val isNamed: Boolean = false,
        val emojiTailFirst: String = "",
        val emojiTail: String = ""
    ) {
        /** How far the day's habits are; a later case wins when habits differ. */
        enum class Case {
            NONE_DONE_NONE_PLANNED,
            NONE_DONE_SOME_PLANNED,
            SOME_DONE_NONE_PLANNED,
            SOME_DONE_SOME_PLANNED
        }
    }
}
