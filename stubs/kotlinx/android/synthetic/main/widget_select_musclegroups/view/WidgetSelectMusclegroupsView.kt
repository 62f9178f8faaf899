// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_select_musclegroups (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_select_musclegroups.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * requireViewById throws IllegalArgumentException for a missing id; the Kotlin synthetic property
 * returns null.
 */
val View.animator: android.widget.ViewAnimator get() = requireViewById<android.widget.ViewAnimator>(R.id.animator)
val View.button_rotate: android.view.View get() = requireViewById<android.view.View>(R.id.button_rotate)
val View.highlight_back: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.highlight_back)
val View.highlight_front: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.highlight_front)
val View.touch: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.touch)
