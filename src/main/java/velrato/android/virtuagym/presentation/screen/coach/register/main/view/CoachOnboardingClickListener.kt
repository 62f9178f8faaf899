/*
 * Routes clicks on the onboarding screen. Type 0 moves the presenter's step counter and the view's
 * shown step forward until the counter equals the view's step count. The click after that tracks
 * an onboarding-viewed event and opens home. Any other type emits on
 * RegisterNewCoachBus.basicInfoDone.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.view

import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import android.view.View
import velrato.android.common.data.analytics.AnalyticsEvent

// Shared click listener for the onboarding screen; [type] selects the action.
class CoachOnboardingClickListener(private val activity: CoachOnboardingActivity, private val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 ->
                onNextButtonClicked(v)
            else ->
                onCancelBackButtonClicked(v)
        }
    }

    private fun onNextButtonClicked(v: View) {
        with (activity) {
            // For example, with a step count of 3 and currentStep 1, two clicks go to 2 and then
            // 3. The next click finds currentStep equal to 3 and leaves the steps.
            if (presenter.currentStep != presenter.view.getStepCount()) {
                presenter.currentStep = presenter.currentStep + 1
                presenter.view.setStepIndex(presenter.currentStep)
            } else {
                presenter.analyticsInteractor.trackAction(AnalyticsEvent.ACTION_FREEMIUM_ONBOARDING_VIEWED)
                presenter.navigator.openHome()
            }
        }
    }

    private fun onCancelBackButtonClicked(v: View) {
        RegisterNewCoachBus.basicInfoDone.onNext(null)
    }
}
