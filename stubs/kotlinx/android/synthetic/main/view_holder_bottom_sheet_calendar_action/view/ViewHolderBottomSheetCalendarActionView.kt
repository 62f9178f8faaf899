// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_bottom_sheet_calendar_action (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_bottom_sheet_calendar_action.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Needs API 28 for View.requireViewById; the plugin's findViewById ran on older versions.
 */
val View.description: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.description)
val View.icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.icon)
val View.root: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root)
