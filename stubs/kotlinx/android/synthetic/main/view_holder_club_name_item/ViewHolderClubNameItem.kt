// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_club_name_item:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_club_name_item

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Throws if absent; the plugin's synthetic gave null.
 */
val View.club_icon: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.club_icon)
val View.club_icon_background: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.club_icon_background)
