// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_pro_promotion_view (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_pro_promotion_view.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Absent ids throw here; the Kotlin synthetic property returns null.
 */
val View.get_pro_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.get_pro_subtitle)
val View.get_pro_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.get_pro_title)
val View.pro_banner: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.pro_banner)
