// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_habit_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_habit_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * requireViewById throws IllegalArgumentException when no descendant has the id, unlike the Kotlin
 * synthetic property, which gives null then.
 */
val View.disabled_habit_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.disabled_habit_icon)
val View.disabled_habit_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.disabled_habit_name)
val View.enabled_committed_habit_goal: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.enabled_committed_habit_goal)
val View.enabled_habit_card: android.view.View get() = requireViewById<android.view.View>(R.id.enabled_habit_card)
val View.enabled_habit_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.enabled_habit_icon)
val View.enabled_habit_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.enabled_habit_name)
