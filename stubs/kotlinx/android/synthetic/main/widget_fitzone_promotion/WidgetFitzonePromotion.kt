// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_fitzone_promotion:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_fitzone_promotion

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An absent id throws IllegalArgumentException here, where the Kotlin synthetic property gives
 * null.
 */
val View.user_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.user_name)
val View.user_picture: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.user_picture)
