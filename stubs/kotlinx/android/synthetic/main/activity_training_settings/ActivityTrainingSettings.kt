// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_training_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_training_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.select_coach_view: androidx.constraintlayout.widget.ConstraintLayout get() = requireViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.select_coach_view) // velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView
val Activity.settings_checkbox_audio_repetition_ticker: androidx.appcompat.widget.AppCompatCheckBox get() = requireViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.settings_checkbox_audio_repetition_ticker) // velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
val Activity.settings_checkbox_audio_voice_feedback: androidx.appcompat.widget.AppCompatCheckBox get() = requireViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.settings_checkbox_audio_voice_feedback) // velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
val Activity.settings_checkbox_sound_effects: androidx.appcompat.widget.AppCompatCheckBox get() = requireViewById<androidx.appcompat.widget.AppCompatCheckBox>(R.id.settings_checkbox_sound_effects) // velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
val Activity.settings_display_density_selector: android.view.View get() = requireViewById<android.view.View>(R.id.settings_display_density_selector) // velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView
val Activity.toolbar: androidx.appcompat.widget.Toolbar get() = requireViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar) // velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
