/*
 * Drives the coach onboarding screen through its View interface, handling back navigation and
 * reporting the visible step to analytics. Back navigation has two modes: in explainer mode it
 * decrements the presenter's own currentStep and pushes it to the view, and otherwise it asks the
 * view for its step index and lets the view close or step back. The view is lateinit, so it must
 * be assigned before goBack or trackCurrentScreen runs.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.main.view.CoachOnboardingActivity
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class CoachOnboardingPresenter @Inject constructor() : ScreenPresenter() {

    interface View {

        fun getStepIndex(): Int
        fun setStepIndex(index: Int)
        fun getExplainerStep(): Int
        fun setExplainerStep(index: Int)
        fun getStepCount(): Int

        fun showBasicInfoStep()
        fun showSurveyStep()
        fun showExplainerScreens()
        fun showExplainerIntro()
        fun showFinishStep()

        fun setOnboardingProgress(step: Int)
        fun hideToolbar()
        fun closeOnboarding()
        fun showPreviousStep()

        fun getOnboardingSteps(): CoachOnboardingActivity.OnboardingSteps

        fun slideInPhoneHolder()
    }

    lateinit var view: View
    /**
     * Explainer page index, read only while isExplainerMode is true; it never drops below 0
     * because goBack decrements it only when it is positive, so going back from 0 does nothing.
     */
    var currentStep = 0
    var isSurveyStarted = false
    var isExplainerMode = false
    val subscriptions = CompositeSubscription()

    var stepCount = 0

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var registerNewCoachBus: RegisterNewCoachBus

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    fun goBack() {

        if (isExplainerMode) {
            if (currentStep > 0) {
                currentStep--
                view.setStepIndex(currentStep)
            }
        } else {
            // At the first regular step, back leaves onboarding entirely; at later steps the view
            // moves back one step itself.
            if (view.getStepIndex() == 0) {
                view.closeOnboarding()
            } else {
                view.showPreviousStep()
            }
        }
    }

    fun trackCurrentScreen() {

        // CLUB_INFO maps to the basic-info screen name, and any step not listed here is tracked as
        // the fourth explainer screen.
        val screen = when(view.getOnboardingSteps()) {

                    CoachOnboardingActivity.OnboardingSteps.CLUB_INFO ->
                        AnalyticsScreen.COACH_ONBOARDING_BASIC_INFO

                    CoachOnboardingActivity.OnboardingSteps.SURVEY ->
                        AnalyticsScreen.COACH_ONBOARDING_SURVEY

                    CoachOnboardingActivity.OnboardingSteps.EXPLAINER_1 ->
                        AnalyticsScreen.COACH_ONBOARDING_EXPLAIN_STEP_1

                    CoachOnboardingActivity.OnboardingSteps.EXPLAINER_2 ->
                        AnalyticsScreen.COACH_ONBOARDING_EXPLAIN_STEP_2

                    CoachOnboardingActivity.OnboardingSteps.EXPLAINER_3 ->
                        AnalyticsScreen.COACH_ONBOARDING_EXPLAIN_STEP_3

                    else ->
                        AnalyticsScreen.COACH_ONBOARDING_EXPLAIN_STEP_4
                }

        analyticsInteractor.trackScreen(screen)
    }
}
