// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_progress_logging:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_progress_logging

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Nothing is cached, so each read repeats the search, and a missing id throws
 * IllegalArgumentException, where the synthetics returned null.
 */
val Activity.action_button: velrato.android.common.presentation.widget.button.BrandAwareRaisedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRaisedButton>(R.id.action_button)
val Activity.duration_input: velrato.android.common.presentation.widget.picker.duration.DurationPicker get() = requireViewById<velrato.android.common.presentation.widget.picker.duration.DurationPicker>(R.id.duration_input)
val Activity.fab_button: velrato.android.common.presentation.widget.fab.BrandAwareFab get() = requireViewById<velrato.android.common.presentation.widget.fab.BrandAwareFab>(R.id.fab_button)
val Activity.input: velrato.android.common.presentation.widget.edittext.BrandAwareEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.BrandAwareEditText>(R.id.input)
val Activity.input_unit: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.input_unit)
val Activity.neo_health_banner: android.view.View get() = requireViewById<android.view.View>(R.id.neo_health_banner)
val Activity.number_picker: velrato.android.common.presentation.widget.picker.IncrementPicker get() = requireViewById<velrato.android.common.presentation.widget.picker.IncrementPicker>(R.id.number_picker)
val Activity.number_picker_unit: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_picker_unit)
val Activity.single_unit_input: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.single_unit_input)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
