/*
 * Shows one habit's weekly progress as a ring chart with an icon and a goal line, inside a
 * ConstraintLayout that inflates its own layout when constructed. Callers pass a HabitWeek to
 * setData, which sets the icon, a faint full background ring, the colored progress ring and the
 * goal text. Each step looks its view up by id on every call, so calling setData again refreshes
 * the widget.
 */
package velrato.android.features.habits.presentation.widget.habitweekprogress

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import velrato.android.common.data.Language
import velrato.android.common.presentation.color.ColorConverter
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar
import velrato.android.common.presentation.widget.circularprogressbar.CircularProgressBar.Companion.setProgress
import velrato.android.features.habits.domain.model.habit.HabitType
import velrato.android.features.habits.domain.model.habit.HabitWeek
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.NumberFormat
import kotlin.math.min

class HabitWeekProgressWidget(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {

    init {
        View.inflate(this.context, R.layout.widget_habit_week_progress, this)
    }

    private fun setIcon(type: HabitType) {
        findViewById<ImageView>(R.id.habit_icon).setImageResource(type.iconResId)
        findViewById<ImageView>(R.id.habit_icon).setColorFilter(ContextCompat.getColor(context, type.colorResId))
    }

    private fun setBackgroundCircle(type: HabitType) {
        // The background ring is always drawn full, so only its tinted color shows beneath the
        // progress ring.
        findViewById<CircularProgressBar>(R.id.habit_progress_bg).setProgress(100F)

        val color = ContextCompat.getColor(context, type.colorResId)
        findViewById<CircularProgressBar>(R.id.habit_progress_bg).setColor(ColorConverter.withAlpha(color, 30))
    }

    private fun setProgressCircle(habitWeek: HabitWeek) {
        val target = habitWeek.habit.preferredDays.size.toFloat()
        val actual = habitWeek.days.count { it.isCompleted() }.toFloat()
        // Progress is completed days over preferred days as a percentage, capped at 100: 2 of 3
        // gives about 66.7, while 4 of 3 gives 133 and is cut to 100.
        findViewById<CircularProgressBar>(R.id.habit_progress).setProgress(
                min(100F, actual / target * 100F))

        val color = ContextCompat.getColor(context, habitWeek.habit.type.colorResId)
        findViewById<CircularProgressBar>(R.id.habit_progress).setColor(color)
    }

    private fun setHabitText(habitWeek: HabitWeek) {
        findViewById<TextView>(R.id.habit_name).setText(habitWeek.habit.type.nameResId)

        val days = habitWeek.habit.preferredDays.size
        val value = habitWeek.habit.amount
        // The when has no else branch, so each HabitType needs its own branch here, and amounts
        // are truncated to whole numbers before formatting.
        val goal = when (habitWeek.habit.type) {
            // Steps get locale digit grouping, so 10000 shows as 10,000 in an English locale.
            HabitType.STEPS -> NumberFormat.getNumberInstance(Language.getCurrentLocale()).format(value.toLong())
            HabitType.STRENGTH -> {
                resources.getQuantityString(R.plurals.sets, value.toInt(), value.toInt())
            }
            HabitType.CARDIO -> {
                resources.getQuantityString(R.plurals.duration_minutes_short, value.toInt(), value.toInt())
            }
        }
        // For example, 3 preferred days with a strength amount of 4 gives "3 x " followed by the
        // plural sets text for 4.
        findViewById<TextView>(R.id.committed_habit_goal).text = "$days x $goal"
    }

    /**
     * Public entry point, and the four steps read only from habitWeek, so their order does not
     * matter.
     */
    fun setData(habitWeek: HabitWeek) {
        setIcon(habitWeek.habit.type)
        setBackgroundCircle(habitWeek.habit.type)
        setProgressCircle(habitWeek)
        setHabitText(habitWeek)
    }
}
