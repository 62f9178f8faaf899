/*
 * Builds new Habit objects for the active user with unsaved, disabled and pending-sync values, and
 * offers a preset goal for each HabitType. userDetails is filled by field injection and must be
 * set before either method runs.
 */
package velrato.android.features.habits.domain

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

class HabitFactory @Inject constructor() {

    @Inject lateinit var userDetails: UserDetails

    /**
     * startTime and endTime default to 0 millis when not given.
     */
    fun createHabit(
        type: HabitType,
        amount: Float,
        preferredDays: Set<Habit.Day>,
        startTime: Timestamp = Timestamp.Factory.fromMillis(0),
        endTime: Timestamp = Timestamp.Factory.fromMillis(0)
    ): Habit {
        // One timestamp serves both fields, so a new habit's createdAt equals its modifiedAt.
        val now = Timestamp.Factory.now()
        // sortOrder carries the active user id, which HabitMapper writes to the user_id column.
        return Habit(
            databaseId = null,
            name = null,
            sortOrder = userDetails.activeUserId,
            typeValue = type.technicalValue,
            enabled = false,
            amount = amount,
            preferredDays = preferredDays,
            startTime = startTime,
            endTime = endTime,
            createdAt = now,
            modifiedAt = now,
            pendingSync = true
        )
    }

    /**
     * The when is an expression and so covers every HabitType: STEPS gets 10000 on Habit.Day.ALL,
     * CARDIO 20 on three days, STRENGTH 8 on two.
     */
    @Suppress("SpreadOperator")
    fun createDefault(type: HabitType) = when (type) {
        HabitType.STEPS -> createHabit(type = type, amount = 10000f, preferredDays = Habit.Day.ALL)
        HabitType.CARDIO -> createHabit(type = type, amount = 20f, preferredDays = setOf(Habit.Day.MONDAY, Habit.Day.WEDNESDAY, Habit.Day.SATURDAY))
        HabitType.STRENGTH -> createHabit(type = type, amount = 8f, preferredDays = setOf(Habit.Day.TUESDAY, Habit.Day.THURSDAY))
    }
}
