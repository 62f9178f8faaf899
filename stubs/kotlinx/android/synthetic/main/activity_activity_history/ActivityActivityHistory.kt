// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_activity_history:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_activity_history

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Repeats the lookup on each read and throws when absent, unlike the cached synthetic.
 */
val Activity.activity_history_horizontal_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.activity_history_horizontal_list)
val Activity.activity_history_vertical_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.activity_history_vertical_list)
val Activity.dropdown: android.view.View get() = requireViewById<android.view.View>(R.id.dropdown)
val Activity.dropdown_value: velrato.android.common.presentation.widget.text.BrandAwareTextView get() = requireViewById<velrato.android.common.presentation.widget.text.BrandAwareTextView>(R.id.dropdown_value)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.top_part: android.view.View get() = requireViewById<android.view.View>(R.id.top_part)
