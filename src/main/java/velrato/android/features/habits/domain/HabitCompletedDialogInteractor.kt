/*
 * Maps completed habit weeks to dialog states and shows them together in one HabitCompletedDialog.
 * The daily check stores, per kind and habit type, the start of the current day or week in a
 * preference key, and skips any congratulation whose key already holds that start. The weekly
 * result path shows every complete week without that check.
 */
package velrato.android.features.habits.domain

import androidx.fragment.app.FragmentActivity
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.features.habits.domain.db.habit.HabitDataMapper
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialog
import velrato.android.features.habits.presentation.dialog.HabitCompletedDialogState
import javax.inject.Inject

/**
 * Congratulates the user on a habit goal reached: today's goal, or the whole week's. Each
 * congratulation is shown once per day or week, remembered in the preferences.
 */
class HabitCompletedDialogInteractor @Inject constructor() {

    @Inject
    lateinit var habitDataMapper: HabitDataMapper

    @Inject
    lateinit var activity: FragmentActivity

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /** Shows the goals reached today and this week that were not congratulated yet. */
    fun showDialogIfNeeded(weeks: List<HabitWeek>) {
        val today = Timestamp.now()
        val states = ArrayList<HabitCompletedDialogState>()
        weeks.forEach { week ->
            val type = week.habit.type
            // The && skips markShown for an incomplete week, so its key is written only when
            // reached. A complete week that was already congratulated falls through to the day
            // check, so a later call on the same day offers the day congratulation if today is
            // completed.
            if (week.isComplete() && markShown("week", type, today.startOfWeek())) {
                states.add(stateOf(type, true))
            } else if (week.days.any { it.date.isSameDay(today) && it.isCompleted() } && markShown("day", type, today.startOfDay())) {
                states.add(stateOf(type, false))
            }
        }
        show(states)
    }

    /** Shows the weeks whose goal was reached. */
    fun showWeeklyResultDialog(weeks: List<HabitWeek>) {
        // No preference key is read or written here, so the same weeks show again on every call.
        show(weeks.filter { it.isComplete() }.map { stateOf(it.habit.type, true) })
    }

    private fun show(states: List<HabitCompletedDialogState>) {
        // Keys written by markShown stay written, so a congratulation skipped because the activity
        // is finishing is not offered again in that period.
        if (states.isEmpty() || activity.isFinishing) return
        HabitCompletedDialog().apply { habitCompletedDialogStateList = states }
            .show(activity.supportFragmentManager, HabitCompletedDialog::class.java.simpleName)
    }

    /** False when this congratulation was already shown for [period]; else remembers it. */
    private fun markShown(kind: String, type: HabitType, period: Timestamp): Boolean {
        val key = "habits.completed_dialog_shown.$kind.${type.technicalValue}"
        // A new day or week has a different start, so the comparison fails and the key is
        // overwritten.
        if (VelratoAppBase.prefs.getLong(key, 0L) == period.toMillis()) return false
        // setLong takes the value first, then the key.
        VelratoAppBase.prefs.setLong(period.toMillis(), key)
        return true
    }

    companion object {
        /**
         * Used as an expression, this when must cover every HabitType, so a new type fails
         * compilation until it gets a branch.
         */
        fun stateOf(type: HabitType, week: Boolean): HabitCompletedDialogState = when (type) {
            HabitType.CARDIO -> if (week) HabitCompletedDialogState.CARDIO_WEEK else HabitCompletedDialogState.CARDIO_DAY
            HabitType.STRENGTH -> if (week) HabitCompletedDialogState.STRENGTH_WEEK else HabitCompletedDialogState.STRENGTH_DAY
            HabitType.STEPS -> if (week) HabitCompletedDialogState.STEPS_WEEK else HabitCompletedDialogState.STEPS_DAY
        }
    }
}
