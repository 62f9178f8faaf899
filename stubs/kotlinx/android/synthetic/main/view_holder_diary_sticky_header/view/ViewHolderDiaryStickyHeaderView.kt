// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_diary_sticky_header (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_diary_sticky_header.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A missing id throws here; the plugin's synthetic gave null.
 */
val View.day_of_week: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.day_of_week)
val View.header: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.header)
val View.number_of_month: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_of_month)
