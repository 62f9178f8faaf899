/*
 * Holds the dependencies a training settings screen uses (audio preferences, analytics and display
 * density) plus a view to refresh, and has no behavior of its own.
 */
package velrato.android.ui.activity.presentation.screen.settings.training.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import javax.inject.Inject

class TrainingSettingsPresenter @Inject constructor(): ScreenPresenter() {

    interface View {
        fun refreshView()
    }

    @Inject
    lateinit var audioPreferences: AudioPreferences

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    /**
     * Set by the owning screen before use; reading this lateinit field earlier throws.
     */
    lateinit var view: View

}
