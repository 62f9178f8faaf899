// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_habit_plan_overview (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_habit_plan_overview.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A layout without this id makes the getter throw IllegalArgumentException; the Kotlin synthetic
 * property would return null instead.
 */
val View.cardio_habit: velrato.android.features.habits.presentation.widget.habitcard.HabitCardWidget get() = requireViewById<velrato.android.features.habits.presentation.widget.habitcard.HabitCardWidget>(R.id.cardio_habit)
val View.steps_habit: velrato.android.features.habits.presentation.widget.habitcard.HabitCardWidget get() = requireViewById<velrato.android.features.habits.presentation.widget.habitcard.HabitCardWidget>(R.id.steps_habit)
val View.strength_habit: velrato.android.features.habits.presentation.widget.habitcard.HabitCardWidget get() = requireViewById<velrato.android.features.habits.presentation.widget.habitcard.HabitCardWidget>(R.id.strength_habit)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
