// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_access_cma:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_access_cma

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.agreement_of_use: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.agreement_of_use)
val Activity.dev_settings_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.dev_settings_button)
val Activity.email: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.email) // velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
val Activity.forgot_password_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.forgot_password_button)
val Activity.login_button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.login_button) // velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
val Activity.login_issues_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.login_issues_button)
val Activity.or_left_divider: android.view.View get() = requireViewById<android.view.View>(R.id.or_left_divider)
val Activity.or_right_divider: android.view.View get() = requireViewById<android.view.View>(R.id.or_right_divider)
val Activity.or_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.or_text)
val Activity.password: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.password) // velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
val Activity.register_button: com.google.android.material.button.MaterialButton get() = requireViewById<com.google.android.material.button.MaterialButton>(R.id.register_button) // velrato.android.common.presentation.widget.button.BrandAwareRoundedButton
val Activity.root_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root_view)
