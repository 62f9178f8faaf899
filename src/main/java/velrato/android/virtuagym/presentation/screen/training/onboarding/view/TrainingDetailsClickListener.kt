/*
 * Handles clicks in the training details onboarding. Mode 0 shows the onboarding steps through the
 * presenter's view. Any other mode saves the display density that the view reports under the
 * activity-list density preference key, then hides the steps.
 */
package velrato.android.virtuagym.presentation.screen.training.onboarding.view

import android.view.View
import velrato.android.common.VelratoAppBase
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity

class TrainingDetailsClickListener(
    val activity: TrainingDetailsOnboardingActivity,
    val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                activity.presenter.view.showOnboardingSteps()
            }
            else -> {
                onOnboardingFinishedClick()
            }
        }
    }

    private fun onOnboardingFinishedClick() {
        val presenter = activity.presenter
        // Fails when the display density interactor was never injected.
        presenter.displayDensityInteractor
        val density: DisplayDensity = presenter.view.getDisplayDensity()
        // Only the density's id is stored, and it is written before the steps are hidden.
        VelratoAppBase.prefs.putValue(density.id, "usersettings.activity_list_item_display_density_option")
        val view = presenter.view
        view.hideOnboardingSteps()
    }
}
