// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Unlike the synthetics' cached lookups, each read here repeats the search, and requireViewById
 * throws for an id the layout lacks instead of returning null.
 */
val Activity.access_settings: android.view.View get() = requireViewById<android.view.View>(R.id.access_settings)
val Activity.account_settings: android.view.View get() = requireViewById<android.view.View>(R.id.account_settings)
val Activity.app_version: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.app_version)
val Activity.dev_settings: android.view.View get() = requireViewById<android.view.View>(R.id.dev_settings)
val Activity.devices_connections_settings: android.view.View get() = requireViewById<android.view.View>(R.id.devices_connections_settings)
val Activity.empty_spacing: android.widget.Space get() = requireViewById<android.widget.Space>(R.id.empty_spacing)
val Activity.help_settings: android.view.View get() = requireViewById<android.view.View>(R.id.help_settings)
val Activity.logout_settings: android.view.View get() = requireViewById<android.view.View>(R.id.logout_settings)
val Activity.notification_settings: android.view.View get() = requireViewById<android.view.View>(R.id.notification_settings)
val Activity.player_settings: android.view.View get() = requireViewById<android.view.View>(R.id.player_settings)
val Activity.privacy_settings: android.view.View get() = requireViewById<android.view.View>(R.id.privacy_settings)
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.sync_settings: velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView get() = requireViewById<velrato.android.virtuagym.presentation.widget.settings.SettingsNavigationView>(R.id.sync_settings)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
