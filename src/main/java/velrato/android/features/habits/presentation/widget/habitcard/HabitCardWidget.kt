/*
 * Shows one habit as a card in one of two looks, chosen by whether the habit is enabled. An
 * enabled habit gets a tinted icon, its name, a goal line and a click that goes to the listener. A
 * disabled habit only gets its plain icon and name. setData picks the look, and setIcon and
 * setHabitText fill only the enabled views.
 */
package velrato.android.features.habits.presentation.widget.habitcard

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.content.ContextCompat
import velrato.android.common.data.Language
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.features.habits.domain.model.habit.Habit
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.widget_habit_card.view.*
import java.text.NumberFormat

class HabitCardWidget @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet
) : RelativeLayout(context, attrs) {

    /**
     * Read when the click happens, not when setData binds, so a listener set after setData still
     * gets clicks; while null, clicks are dropped.
     */
    var listener: OnHabitClickListener? = null

    interface OnHabitClickListener {
        fun onHabitClick(habit: Habit)
    }

    init {
        inflate(context, R.layout.widget_habit_card, this)
    }

    fun setData(habit: Habit) {
        if (habit.enabled) {
            enabled_habit_card.show()
            // The lambda captures this habit, so each setData call replaces the handler with one
            // for the new habit.
            enabled_habit_card.setOnClick { listener?.onHabitClick(habit) }

            setIcon(habit.type)
            setHabitText(habit)
        } else {
            // Only the enabled card is toggled here; the disabled icon and name are filled in
            // below but are never shown or hidden by this class.
            enabled_habit_card.hide()

            disabled_habit_icon.setImageResource(habit.type.iconResId)

            habit.type.nameResId.run {
                disabled_habit_name.setText(this)
            }
        }
    }

    private fun setIcon(type: HabitType) {
        enabled_habit_icon.setImageResource(type.iconResId)
        enabled_habit_icon.setColorFilter(ContextCompat.getColor(context, type.colorResId))
    }

    private fun setHabitText(habit: Habit) {
        enabled_habit_name.setText(habit.type.nameResId)
        // Builds the preferred-day count, " x ", then an amount formatted by type; for example, 3
        // preferred days and an amount of 10000 steps in a comma-grouping locale gives "3 x
        // 10,000".
        enabled_committed_habit_goal.text = StringBuilder()
                .append(habit.preferredDays.count())
                .append(" x ")
                .append(
                        when (habit.type) {
                            HabitType.STEPS -> {
                                // Any fractional part of the amount is cut off by toLong before
                                // locale grouping is applied.
                                NumberFormat.getNumberInstance(Language.getLocale())
                                        .format(habit.amount.toLong())
                            }
                            HabitType.CARDIO -> {
                                // The truncated Int both picks the plural form and fills the
                                // format argument, so 1.9 minutes shows as the singular form of 1.
                                resources.getQuantityString(
                                        R.plurals.duration_minutes_short,
                                        habit.amount.toInt(),
                                        habit.amount.toInt()
                                )
                            }
                            HabitType.STRENGTH -> {
                                resources.getQuantityString(
                                        R.plurals.sets,
                                        habit.amount.toInt(),
                                        habit.amount.toInt()
                                )
                            }
                        }
                ).toString()
    }
}
