// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_member_note (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_member_note.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws on an absent id; the plugin's synthetic returned null.
 */
val View.category: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.category)
val View.main_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.main_text)
val View.time: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.time)
val View.user_profileimg: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.user_profileimg)
val View.username: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.username)
