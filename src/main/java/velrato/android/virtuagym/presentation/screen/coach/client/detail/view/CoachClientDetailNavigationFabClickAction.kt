/*
 * Click handler for the detail screen's navigation button, passed as a (View) -> Unit; the
 * presenter does the actual toggling.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.view.HapticFeedbackConstants
import android.view.View
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Long-press haptic feedback on the navigation button, then the presenter opens or closes
 * navigation.
 */
class CoachClientDetailNavigationFabClickAction(private val activity: CoachClientDetailActivity) : (View) -> Unit {

    override fun invoke(view: View) {
        // The feedback comes from the fab found by id on the activity, not from the clicked view
        // passed in.
        activity.findViewById<BrandAwareNavigationFab>(R.id.fab_button).performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        activity.presenter.toggleNavigation()
    }
}
