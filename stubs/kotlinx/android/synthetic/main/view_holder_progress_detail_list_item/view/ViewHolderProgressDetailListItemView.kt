// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout view_holder_progress_detail_list_item (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.view_holder_progress_detail_list_item.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * An id absent from the view throws here, where the plugin returns null.
 */
val View.checkbox: velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox get() = requireViewById<velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox>(R.id.checkbox)
val View.date: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.date)
val View.value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.value)
