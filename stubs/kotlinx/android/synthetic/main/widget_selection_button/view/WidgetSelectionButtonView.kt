// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_selection_button (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_selection_button.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws for an absent id, where Kotlin's synthetic gives null.
 */
val View.root: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
