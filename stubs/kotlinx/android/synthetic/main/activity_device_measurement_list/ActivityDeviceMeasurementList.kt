// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_device_measurement_list:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_device_measurement_list

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Unlike the real synthetics, these getters keep no view cache, so each read of a property runs a
 * fresh lookup through the activity's view hierarchy.
 */
val Activity.bmi_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.bmi_value)
val Activity.device_measurement_list: androidx.recyclerview.widget.RecyclerView get() = requireViewById<androidx.recyclerview.widget.RecyclerView>(R.id.device_measurement_list)
val Activity.device_measurement_save: android.view.View get() = requireViewById<android.view.View>(R.id.device_measurement_save)
val Activity.scale_image: android.widget.ImageView get() = requireViewById<android.widget.ImageView>(R.id.scale_image)
val Activity.scale_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.scale_name)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.weight_unit: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.weight_unit)
val Activity.weight_value: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.weight_value)
