// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_compose_note:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_compose_note

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Lookups here are uncached and throw for an absent id; the real synthetic caches them and returns
 * null.
 */
val Activity.image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.image)
val Activity.message: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.message)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.to_spinner: android.widget.Spinner get() = requireViewById<android.widget.Spinner>(R.id.to_spinner)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.username: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.username)
