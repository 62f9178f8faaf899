// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_qr_code_generator:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_qr_code_generator

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Looked up on every read, uncached; a missing id throws instead of yielding null as with
 * synthetics.
 */
val Activity.cancel_button: android.widget.ImageButton get() = requireViewById<android.widget.ImageButton>(R.id.cancel_button)
val Activity.club_logo: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.club_logo)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.qr_code: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.qr_code)
val Activity.qr_code_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.qr_code_text)
val Activity.screen_container: android.widget.RelativeLayout get() = requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
