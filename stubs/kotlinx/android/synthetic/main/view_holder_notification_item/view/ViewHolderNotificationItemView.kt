// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_notification_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_notification_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * A missing id throws here; the plugin's findViewById call gives null instead.
 */
val View.notification_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.notification_image)
val View.notification_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.notification_text)
val View.notification_time: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.notification_time)
