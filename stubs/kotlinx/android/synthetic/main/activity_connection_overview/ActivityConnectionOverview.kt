// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_connection_overview:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_connection_overview

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * The view is looked up on every read, and a missing id throws rather than giving null.
 */
val Activity.connection_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.connection_list)
val Activity.filter_bar: android.widget.HorizontalScrollView get() = requireViewById<android.widget.HorizontalScrollView>(R.id.filter_bar)
val Activity.filter_button_container: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.filter_button_container)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
