// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_grant_access_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_grant_access_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Every read repeats the lookup and throws for a missing id, where Kotlin Android Extensions
 * cached the view and gave null instead.
 */
val Activity.container: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.container)
val Activity.grant_access_subtitle: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.grant_access_subtitle)
val Activity.grant_access_switch: android.widget.CheckBox get() = requireViewById<android.widget.CheckBox>(R.id.grant_access_switch)
val Activity.grant_access_switch_container: android.widget.FrameLayout get() = requireViewById<android.widget.FrameLayout>(R.id.grant_access_switch_container)
val Activity.info: android.widget.TextView get() = requireViewById<android.widget.TextView>(R.id.info)
val Activity.loader: velrato.android.common.presentation.widget.loader.BrandAwareLoader get() = requireViewById<velrato.android.common.presentation.widget.loader.BrandAwareLoader>(R.id.loader)
val Activity.no_connection: android.view.View get() = requireViewById<android.view.View>(R.id.no_connection)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
