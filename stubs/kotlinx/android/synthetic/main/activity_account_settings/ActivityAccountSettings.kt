// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_account_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_account_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Where the synthetics cached each view per Activity and returned null for an id missing from the
 * layout, each property here runs a fresh requireViewById, so it throws on a missing id and works
 * only on API 28 and up.
 */
val Activity.account_login_information: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.account_login_information)
val Activity.birthday_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.birthday_view)
val Activity.distance_unit_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.distance_unit_view)
val Activity.email_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.email_view)
val Activity.gender_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.gender_view)
val Activity.height_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.height_view)
val Activity.name_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.name_view)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
val Activity.username_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.username_view)
val Activity.weight_unit_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.weight_unit_view)
val Activity.weight_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.weight_view)
val Activity.wheelchair_use_explanation: android.view.View get() = requireViewById<android.view.View>(R.id.wheelchair_use_explanation)
val Activity.wheelchair_use_view: velrato.android.virtuagym.presentation.widget.settings.SettingsItemView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsItemView>(R.id.wheelchair_use_view)
