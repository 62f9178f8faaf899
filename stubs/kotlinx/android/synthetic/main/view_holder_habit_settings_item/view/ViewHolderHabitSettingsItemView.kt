// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_habit_settings_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_habit_settings_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws IllegalArgumentException on a missing id; the plugin's synthetic returned null instead.
 */
val View.button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.button)
val View.habit_goal: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.habit_goal)
val View.habit_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.habit_icon)
val View.habit_summary: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.habit_summary)
val View.habit_switch: androidx.appcompat.widget.SwitchCompat get() = requireViewById<androidx.appcompat.widget.SwitchCompat>(R.id.habit_switch)
val View.habit_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.habit_title)
