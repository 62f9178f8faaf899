// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_dev_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_dev_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Each getter here calls requireViewById on every read, so a missing id throws
 * IllegalArgumentException at once and nothing is cached, unlike Kotlin Android Extensions, which
 * cached found views per activity and gave null for an absent id.
 */
val Activity.devsettings_account_act_as_user: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.devsettings_account_act_as_user)
val Activity.devsettings_act_as_user_id: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.devsettings_act_as_user_id)
val Activity.devsettings_act_as_user_options: android.view.View get() = requireViewById<android.view.View>(R.id.devsettings_act_as_user_options)
val Activity.devsettings_kc_idp_hint: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.devsettings_kc_idp_hint)
val Activity.devsettings_server_id: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.devsettings_server_id)
val Activity.devsettings_server_selection: android.view.View get() = requireViewById<android.view.View>(R.id.devsettings_server_selection)
val Activity.devsettings_test_account_club_id: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.devsettings_test_account_club_id)
val Activity.devsettings_test_account_club_id_options: android.view.View get() = requireViewById<android.view.View>(R.id.devsettings_test_account_club_id_options)
val Activity.devsettings_use_acceptance: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.devsettings_use_acceptance)
val Activity.devsettings_use_cma_access_screen: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.devsettings_use_cma_access_screen)
val Activity.devsettings_use_test: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.devsettings_use_test)
val Activity.devsettings_use_vg_oauth_login: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.devsettings_use_vg_oauth_login)
val Activity.devsettings_vg_oauth_client_id: android.widget.EditText get() = requireViewById<android.widget.EditText>(R.id.devsettings_vg_oauth_client_id)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
