// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_progress_logging:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_progress_logging

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.action_button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.action_button) // velrato.android.common.presentation.widget.button.BrandAwareRaisedButton
val Activity.duration_input: android.widget.LinearLayout get() = requireViewById<android.widget.LinearLayout>(R.id.duration_input) // velrato.android.common.presentation.widget.picker.duration.DurationPicker
val Activity.fab_button: com.google.android.material.floatingactionbutton.FloatingActionButton get() = requireViewById<com.google.android.material.floatingactionbutton.FloatingActionButton>(R.id.fab_button) // velrato.android.common.presentation.widget.fab.BrandAwareFab
val Activity.input: androidx.appcompat.widget.AppCompatEditText get() = requireViewById<androidx.appcompat.widget.AppCompatEditText>(R.id.input) // velrato.android.common.presentation.widget.edittext.BrandAwareEditText
val Activity.input_unit: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.input_unit)
val Activity.neo_health_banner: android.view.View get() = requireViewById<android.view.View>(R.id.neo_health_banner)
val Activity.number_picker: android.widget.NumberPicker get() = requireViewById<android.widget.NumberPicker>(R.id.number_picker) // velrato.android.common.presentation.widget.picker.IncrementPicker
val Activity.number_picker_unit: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.number_picker_unit)
val Activity.single_unit_input: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.single_unit_input)
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
