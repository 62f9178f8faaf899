// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_home_community_compose (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_home_community_compose.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A missing id throws rather than giving null as the plugin did.
 */
val View.card: androidx.cardview.widget.CardView get() = requireViewById<androidx.cardview.widget.CardView>(R.id.card)
val View.content_type_selector: androidx.appcompat.widget.AppCompatSpinner get() = requireViewById<androidx.appcompat.widget.AppCompatSpinner>(R.id.content_type_selector)
val View.stream_title: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.stream_title)
val View.write_post_user_picture: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.write_post_user_picture)
