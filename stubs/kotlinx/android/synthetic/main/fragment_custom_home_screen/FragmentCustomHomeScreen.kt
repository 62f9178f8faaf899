// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout fragment_custom_home_screen:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.fragment_custom_home_screen

import androidx.fragment.app.Fragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each read searches again and throws when the fragment's view or the id is absent, where the
 * synthetic extensions cache and return null.
 */
val Fragment.bg_overlay: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.bg_overlay)
val Fragment.list: androidx.recyclerview.widget.RecyclerView get() = requireView().requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.list)
val Fragment.screen_bg_image: android.widget.ImageView get() = requireView().requireViewById<android.widget.ImageView>(R.id.screen_bg_image)
val Fragment.screen_container: android.widget.RelativeLayout get() = requireView().requireViewById<android.widget.RelativeLayout>(R.id.screen_container)
val Fragment.switch_club: android.view.View get() = requireView().requireViewById<android.view.View>(R.id.switch_club)
