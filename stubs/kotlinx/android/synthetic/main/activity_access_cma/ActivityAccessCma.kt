// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_access_cma:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_access_cma

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Unlike the synthetics, which cached each view per Activity and gave null for an absent id, every
 * read here calls Activity.requireViewById again, which throws when the id is absent and needs API
 * 28.
 */
val Activity.agreement_of_use: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.agreement_of_use)
val Activity.dev_settings_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.dev_settings_button)
val Activity.email: velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText>(R.id.email)
val Activity.forgot_password_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.forgot_password_button)
val Activity.login_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.login_button)
val Activity.login_issues_button: android.widget.Button get() = requireViewById<android.widget.Button>(R.id.login_issues_button)
val Activity.or_left_divider: android.view.View get() = requireViewById<android.view.View>(R.id.or_left_divider)
val Activity.or_right_divider: android.view.View get() = requireViewById<android.view.View>(R.id.or_right_divider)
val Activity.or_text: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.or_text)
val Activity.password: velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText>(R.id.password)
val Activity.register_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.register_button)
val Activity.root_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root_view)
