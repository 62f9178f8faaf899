// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_mindvibe_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_mindvibe_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws for an absent id; Kotlin's synthetic property gives null.
 */
val View.button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.button)
