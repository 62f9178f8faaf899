// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_diary_single_activities (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_diary_single_activities.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Repeats the lookup on each read and throws IllegalArgumentException if the id is absent, where
 * the plugin's synthetic returned null.
 */
val View.activity_list: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.activity_list)
val View.card: androidx.cardview.widget.CardView get() = requireViewById<androidx.cardview.widget.CardView>(R.id.card)
val View.done_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.done_icon)
val View.duration: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.duration)
val View.heart_rate_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.heart_rate_icon)
val View.menu_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.menu_icon)
val View.ripple_view: android.view.View get() = requireViewById<android.view.View>(R.id.ripple_view)
val View.single_activity_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.single_activity_image)
val View.sparkles: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.sparkles)
val View.subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.subtitle)
val View.title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.title)
