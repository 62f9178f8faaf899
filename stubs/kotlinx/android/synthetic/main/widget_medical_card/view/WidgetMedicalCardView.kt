// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout widget_medical_card (View receivers):
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.widget_medical_card.view

import android.view.View
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * When the receiver lacks one of these ids, requireViewById throws IllegalArgumentException, while
 * the Kotlin synthetic property yields null.
 */
val View.chronic_disease_description: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.chronic_disease_description)
val View.chronic_disease_holder: com.google.android.flexbox.FlexboxLayout get() = requireViewById<com.google.android.flexbox.FlexboxLayout>(R.id.chronic_disease_holder)
val View.emergency_contact_name: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.emergency_contact_name)
val View.emergency_contact_phone: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.emergency_contact_phone)
val View.injuries_description: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.injuries_description)
val View.injuries_holder: com.google.android.flexbox.FlexboxLayout get() = requireViewById<com.google.android.flexbox.FlexboxLayout>(R.id.injuries_holder)
val View.no_emergency_contact_message: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.no_emergency_contact_message)
