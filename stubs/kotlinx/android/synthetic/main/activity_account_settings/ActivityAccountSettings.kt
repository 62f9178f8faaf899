// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_account_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_account_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.account_login_information: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.account_login_information) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.birthday_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.birthday_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.distance_unit_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.distance_unit_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.email_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.email_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.gender_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.gender_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.height_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.height_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.name_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.name_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
val Activity.username_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.username_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.weight_unit_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.weight_unit_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.weight_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.weight_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
val Activity.wheelchair_use_explanation: android.view.View get() = requireViewById<android.view.View>(R.id.wheelchair_use_explanation)
val Activity.wheelchair_use_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.wheelchair_use_view) // velrato.android.virtuagym.presentation.widget.settings.SettingsItemView
