// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_workout_editor_day (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_workout_editor_day.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Needs API 28 and throws on missing ids; the plugin's findViewById does neither.
 */
val View.color_background: android.view.View get() = requireViewById<android.view.View>(R.id.color_background)
val View.container: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.container)
val View.number: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number)
