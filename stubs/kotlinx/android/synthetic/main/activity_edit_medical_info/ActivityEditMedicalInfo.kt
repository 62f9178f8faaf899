// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_edit_medical_info:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_edit_medical_info

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Reading any property before setContentView, or with a layout lacking the id, throws here, where
 * the real synthetics returned null in that case.
 */
val Activity.chronic_disease_spinner: velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner get() = requireViewById<velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner>(R.id.chronic_disease_spinner)
val Activity.edit_disease_description: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.edit_disease_description)
val Activity.edit_emergency_contact: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.edit_emergency_contact)
val Activity.edit_emergency_phone: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.edit_emergency_phone)
val Activity.edit_injuries_description: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.edit_injuries_description)
val Activity.injuries_spinner: velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner get() = requireViewById<velrato.android.virtuagym.presentation.widget.spinner.MultiSelectSpinner>(R.id.injuries_spinner)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
