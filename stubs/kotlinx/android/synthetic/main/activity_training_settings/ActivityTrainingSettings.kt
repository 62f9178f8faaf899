// Stands in for the Kotlin Android Extensions synthetic views (removed from Kotlin) of layout activity_training_settings:
// each property finds the view by its id. A trailing comment names the layout's class where the
// property is typed with its nearest compiled superclass until that class builds.
package kotlinx.android.synthetic.main.activity_training_settings

import android.app.Activity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * No caching: every read repeats the search, and an id absent from the layout throws
 * IllegalArgumentException where synthetics returned null.
 */
val Activity.scroll_view: androidx.core.widget.NestedScrollView get() = requireViewById<androidx.core.widget.NestedScrollView>(R.id.scroll_view)
val Activity.select_coach_view: velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView get() = requireViewById<velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView>(R.id.select_coach_view)
val Activity.settings_checkbox_audio_repetition_ticker: velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox get() = requireViewById<velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox>(R.id.settings_checkbox_audio_repetition_ticker)
val Activity.settings_checkbox_audio_voice_feedback: velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox get() = requireViewById<velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox>(R.id.settings_checkbox_audio_voice_feedback)
val Activity.settings_checkbox_sound_effects: velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox get() = requireViewById<velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox>(R.id.settings_checkbox_sound_effects)
val Activity.settings_display_density_selector: velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView get() = requireViewById<velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView>(R.id.settings_display_density_selector)
val Activity.toolbar: velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar get() = requireViewById<velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar>(R.id.toolbar)
