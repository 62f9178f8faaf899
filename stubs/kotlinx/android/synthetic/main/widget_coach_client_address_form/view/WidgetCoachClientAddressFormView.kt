// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_coach_client_address_form (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_coach_client_address_form.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each getter looks the id up anew and throws IllegalArgumentException if it is absent, unlike the
 * plugin's findViewById, which gives null; requireViewById also needs API 28.
 */
val View.city: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.city)
val View.city_layout: com.google.android.material.textfield.TextInputLayout get() = requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.city_layout)
val View.countries: android.widget.Spinner get() = requireViewById<android.widget.Spinner>(R.id.countries)
val View.street_extra: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.street_extra)
val View.street_extra_layout: com.google.android.material.textfield.TextInputLayout get() = requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.street_extra_layout)
val View.street_name: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.street_name)
val View.street_name_layout: com.google.android.material.textfield.TextInputLayout get() = requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.street_name_layout)
val View.zipcode: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.zipcode)
val View.zipcode_layout: com.google.android.material.textfield.TextInputLayout get() = requireViewById<com.google.android.material.textfield.TextInputLayout>(R.id.zipcode_layout)
