// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_cma_connect_account_register:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_cma_connect_account_register

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * These getters search the view tree on every access and throw IllegalArgumentException for an id
 * that is not in the content view. The real synthetic properties reuse a cached view and return
 * null instead.
 */
val Activity.agreement_of_use: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.agreement_of_use)
val Activity.confirm_password_edit_text: velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText>(R.id.confirm_password_edit_text)
val Activity.email_edit_text: velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText>(R.id.email_edit_text)
val Activity.password_edit_text: velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText>(R.id.password_edit_text)
val Activity.primary_identifier_edit_text: velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText>(R.id.primary_identifier_edit_text)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.secondary_identifier_edit_text: velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText get() = requireViewById<velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText>(R.id.secondary_identifier_edit_text)
val Activity.sign_up_button: velrato.android.common.presentation.widget.button.BrandAwareRoundedButton get() = requireViewById<velrato.android.common.presentation.widget.button.BrandAwareRoundedButton>(R.id.sign_up_button)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
