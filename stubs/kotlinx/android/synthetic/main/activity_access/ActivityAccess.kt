// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_access:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_access

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Unlike the synthetic, which cached views and gave null when absent, each read looks the view up
 * again and throws.
 */
val Activity.club_logo: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.club_logo)
