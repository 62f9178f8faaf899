/*
 * Shows and edits training preferences: three sound checkboxes, an activity-list display density
 * selector and a coach selector. onCreate injects dependencies and wires the toolbar and scroll
 * view. It then loads each checkbox from VelratoAppBase.prefs with a default of true and installs
 * click handlers that write the new checked state back under the same key. The density selector's
 * opened and closed callbacks toggle a flag that the scroll view's touch listener returns. A coach
 * change reaches refreshView through presenter.view, which onCreate assigns as its last step.
 */
package velrato.android.virtuagym.presentation.screen.settings.training.view

import android.os.Bundle
import android.widget.CompoundButton
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.groupAsToolbarVisibilityFor
import velrato.android.common.extensions.setBottomPaddingForNavigationalBarToZero
import velrato.android.common.extensions.onClick
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences
import velrato.android.ui.activity.presentation.screen.settings.training.presenter.TrainingSettingsPresenter
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_training_settings.*
import javax.inject.Inject

/**
 * Settings screen for training: audio toggles, activity-list display density and coach selection,
 * each stored in VelratoAppBase.prefs.
 */
class TrainingSettingsActivity : BaseActivity(), TrainingSettingsPresenter.View {

    @Inject
    lateinit var presenter: TrainingSettingsPresenter

    @Inject
    lateinit var audioPreferences: AudioPreferences

    /**
     * Starts false so the list scrolls normally; only the density selector's opened and closed
     * callbacks change it, and the scroll view's touch listener consumes events while it is true.
     */
    internal var densitySelectorOpen = false

    override fun finish() {
        super.finish()
        // Runs after super.finish() so the closing screen slides out with these two animations
        // instead of the default exit transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_training_settings)
        // Injection must happen before presenter or audioPreferences is read; reading either
        // lateinit property earlier throws UninitializedPropertyAccessException, and onResume and
        // the coach listener both rely on presenter.
        Injector.obtain(this).inject(this)

        setSupportActionBar(toolbar)
        if (supportActionBar != null) {
            supportActionBar!!.setTitle(R.string.training)
        }

        displayBackArrow(toolbar)

        toolbar.groupAsToolbarVisibilityFor()
        scroll_view.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        scroll_view.setBottomPaddingForNavigationalBarToZero()

        // Consume touches on the settings list while the display density selector is open.
        scroll_view.setOnTouchListener { _, _ -> densitySelectorOpen }

        (settings_checkbox_audio_repetition_ticker as CompoundButton).isChecked = VelratoAppBase.prefs.getBoolean("sound.repticker", true)
        (settings_checkbox_audio_voice_feedback as CompoundButton).isChecked = VelratoAppBase.prefs.getBoolean("sound.voice_feedback", true)
        (settings_checkbox_sound_effects as CompoundButton).isChecked = VelratoAppBase.prefs.getBoolean("sound.effects", true)

        settings_display_density_selector.setListener(object : ActivityListDisplayDensitySelectorView.Listener {
            override fun onDisplayDensitySelected(displayDensity: DisplayDensity) {
                saveDisplayDensityValue(displayDensity)
            }

            override fun onSelectorOpened() {
                this@TrainingSettingsActivity.densitySelectorOpen = true
            }

            override fun onSelectorClosed() {
                this@TrainingSettingsActivity.densitySelectorOpen = false
            }
        })

        (settings_checkbox_audio_repetition_ticker as BrandAwareCheckBox).onClick {
            // The click handler runs after the box has toggled, so isChecked is already the new
            // state; the key matches the one read above, so the saved value is shown again when
            // the screen is next created.
            VelratoAppBase.prefs.setBoolean("sound.repticker", settings_checkbox_audio_repetition_ticker.isChecked)
        }
        settings_checkbox_audio_voice_feedback.onClick {
            VelratoAppBase.prefs.setBoolean("sound.voice_feedback", settings_checkbox_audio_voice_feedback.isChecked)
        }
        settings_checkbox_sound_effects.onClick {
            VelratoAppBase.prefs.setBoolean("sound.effects", settings_checkbox_sound_effects.isChecked)
        }

        // Get notified when the selector selects a new coach.
        select_coach_view.setListener(object : MyCoachSelectorView.Listener {
            override fun onCoachSelectionChanged() {
                // Goes through the presenter back to this activity's refreshView, which in turn
                // refreshes the display density selector.
                presenter.view.refreshView()
            }
        })

        // Scroll to the top.
        scroll_view.smoothScrollTo(0, -scroll_view.top)

        // Assigned last, after every listener is installed; the coach selector listener reads
        // presenter.view only when a coach change fires.
        presenter.view = this
    }

    public override fun onResume() {
        super.onResume()
        // Called on every resume, so each return to this screen is tracked again, not only the
        // first creation.
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS_PLAYER)
        (select_coach_view as MyCoachSelectorView).playPlaceholderVideo()
    }

    override fun refreshView() {
        (settings_display_density_selector as ActivityListDisplayDensitySelectorView).refresh()
    }

    private fun saveDisplayDensityValue(displayDensity: DisplayDensity) {
        // Called for every selection reported by the density selector, with no comparison against
        // the value already stored.
        VelratoAppBase.prefs.setInt(displayDensity.id, "usersettings.activity_list_item_display_density_option")
    }

    companion object;
}
