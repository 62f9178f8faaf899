/*
 * Builds one HabitWeek per habit for the week of a timestamp. Habits come from the habit
 * interactor. The whole week's activities come from the activity repository in a single query,
 * grouped by their day string. Each of the seven days then gets two sums from progressOf, one over
 * done activities only and one over all of them, plus the habit's daily amount as the goal. dayKey
 * has to produce exactly the string stored in HabitActivity.day, because that string is the key
 * that joins dates to activities.
 */
package velrato.android.features.habits.domain

import velrato.android.activity_core.domain.model.activitydefinition.Type
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitDay
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.features.habits.domain.model.habitactivity.HabitActivity
import velrato.android.features.habits.domain.model.habitactivity.HabitActivityRepository
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import javax.inject.Inject

/**
 * The habits' progress over a week, day by day, from the activities done and planned: steps for the steps
 * habit, cardio minutes for the cardio habit and strength sets for the strength habit.
 */
class HabitWeekInteractor @Inject constructor() {

    @Inject
    lateinit var habitInteractor: HabitInteractor

    @Inject
    lateinit var habitActivityRepository: HabitActivityRepository

    /** Every habit of the week of [timestamp], switched on or not. */
    suspend fun getAllHabitsForWeek(timestamp: Timestamp): List<HabitWeek> =
        weeksOf(habitInteractor.getHabits(timestamp), timestamp)

    /** The switched-on habits of the week of [timestamp]. */
    suspend fun getHabitWeeks(timestamp: Timestamp): List<HabitWeek> =
        weeksOf(habitInteractor.getHabits(timestamp).filter { it.enabled }, timestamp)

    /**
     * Same result as getHabitWeeks: only switched-on habits.
     */
    suspend fun getHabitsForWeek(timestamp: Timestamp): List<HabitWeek> = getHabitWeeks(timestamp)

    private suspend fun weeksOf(habits: List<Habit>, timestamp: Timestamp): List<HabitWeek> {
        // No habits gives no weeks, and the activity query is skipped.
        if (habits.isEmpty()) return emptyList()
        val start = timestamp.startOfWeek()
        // A day with no activities has no key in this map, and the orEmpty below turns it into an
        // empty list.
        val activitiesByDay = habitActivityRepository.findAllFromTill(start, timestamp.endOfWeek()).groupBy { it.day }
        return habits.map { habit ->
            val days = (0 until 7).map { index ->
                val date = start.plusDays(index)
                val activities = activitiesByDay[dayKey(date)].orEmpty()
                // The done-only sum becomes doneAmount and the sum over done plus planned becomes
                // plannedAmount. For example, 3000 steps done and 2000 planned give 3000 and 5000.
                HabitDay(date, progressOf(habit, activities.filter { it.activity.isDone }), progressOf(habit, activities), habit.amount)
            }
            HabitWeek(habit, days)
        }
    }

    companion object {
        /** What a day's activities add up to for a habit. */
        fun progressOf(habit: Habit, activities: List<HabitActivity>): Float = when (habit.type) {
            // Steps count every activity whatever its type, with missing steps taken as 0. Cardio
            // and strength count only activities whose definition type matches.
            HabitType.STEPS -> activities.map { it.activity.steps ?: 0 }.sum().toFloat()
            HabitType.CARDIO -> activities.filter { it.type == Type.CARDIO }.map { it.activity.duration.totalMinutes }.sum().toFloat()
            HabitType.STRENGTH -> activities.filter { it.type == Type.STRENGTH }.map { it.activity.sets.size }.sum().toFloat()
        }

        /** The day as the activities query gives it: the UTC date of the day's noon, "YYYY-MM-DD". */
        fun dayKey(date: Timestamp): String =
            SimpleDateFormat("yyyy-MM-dd", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(date.noon().toDate())
    }
}
