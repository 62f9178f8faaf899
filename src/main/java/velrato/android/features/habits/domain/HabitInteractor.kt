/*
 * Reads and writes the user's habits. Queries go through the injected repository. Changes go
 * through the habit insert and update operations, each built for one batch and run at once with
 * executeSuspend. The default set holds one habit for every HabitType value, made by the habit
 * factory; insertRelatedHabits differs from createDefaultHabits only in switching each habit on
 * before storing it.
 */
package velrato.android.features.habits.domain

import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.db.habit.HabitRepository
import velrato.android.features.habits.domain.db.habit.operation.InsertHabits
import velrato.android.features.habits.domain.db.habit.operation.UpdateHabits
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import javax.inject.Inject

/**
 * The user's habits: those in force in a week, and the default set of one habit per type that a
 * user without habits starts from.
 */
class HabitInteractor @Inject constructor() {

    @Inject
    lateinit var habitDataMapper: HabitDataMapper

    @Inject
    lateinit var habitRepository: HabitRepository

    @Inject
    lateinit var habitFactory: HabitFactory

    /** The latest habit of each type that existed in the week of [timestamp]. */
    suspend fun getHabits(timestamp: Timestamp): List<Habit> = habitRepository.findForWeek(timestamp)

    /**
     * Passes straight to the repository's history check, with no filtering here.
     */
    suspend fun hasHabitsHistory(): Boolean = habitRepository.hasHabitsHistory()

    /** Stores the changed habit. */
    suspend fun updateHabit(habit: Habit) {
        // A one-element list reuses the batch update operation.
        UpdateHabits(arrayListOf(habit)).executeSuspend()
    }

    /** Stores the default habits, switched off until the user turns them on. */
    suspend fun createDefaultHabits() {
        InsertHabits(HabitType.values().map { habitFactory.createDefault(it) }).executeSuspend()
    }

    /** Stores the default habits switched on. */
    suspend fun insertRelatedHabits() {
        // The enabled flag is set on each new habit through also, before the list reaches the
        // insert, so the stored rows start switched on.
        InsertHabits(HabitType.values().map { type -> habitFactory.createDefault(type).also { it.enabled = true } }).executeSuspend()
    }
}
