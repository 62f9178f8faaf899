/*
 * Starts and advances the onboarding intake for a View that reports its mode and current step.
 * startIntake must run first because it sets the lateinit view that updateStep reads. In mode 0 it
 * launches post-intake navigation on the presenter's scope and then finishes the view. In mode 1
 * it shows a single step. In every mode it records the start time and logs an intake-start event
 * tagged with the mode.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.presenter

import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.base.Presenter
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.strings.MiscUtils

class OnboardingPresenter
    @Inject
    constructor() : Presenter() {

        @Inject
        lateinit var navigator: Navigator

        @Inject
        lateinit var analyticsInteractor: AnalyticsInteractor

        @Inject
        lateinit var postIntakeNavigator: PostIntakeNavigator

        // Stays 0 until startIntake stores the start time in milliseconds.
        var startTimestamp: Long = 0
        lateinit var view: View

        interface View {
            val viewMode: Int
            val intakeStep: Int
            val analyticsScreen: AnalyticsScreen?
            val breadCrumbFragment: BreadCrumbFragment?

            fun showNameIntake()
            fun showProgress()
            fun goToNextStep()
            fun hasPendingSteps(): Boolean
            fun showIntakeComplete()
            fun dismissDialog()
            fun finish()
            fun markStepDone()
            fun hideProgress()
            fun showSingleStep()
            fun hideKeyboard()
        }

        // Step 1 is marked done before moving on. Any other non-zero step just advances, and step
        // 0 shows completion. For example, intakeStep 1 calls markStepDone and then goToNextStep,
        // while intakeStep 0 only calls showIntakeComplete.
        fun updateStep() {
            if (view.intakeStep == 1) {
                view.markStepDone()
            }
            if (view.intakeStep != 0) {
                view.goToNextStep()
            } else {
                view.showIntakeComplete()
            }
        }

        fun startIntake(view: View) {
            this.view = view
            // Modes other than 0 and 1 show nothing here. launch does not wait for its block, so
            // the timestamp and analytics below are recorded in mode 0 as well.
            if (view.viewMode == 0) {
                // No intake steps to show, so move straight on to what follows the intake
                scope.launch {
                    postIntakeNavigator.goToPostIntake(false)
                    // The qualifier selects the property, because the parameter named view shadows
                    // it inside startIntake.
                    this@OnboardingPresenter.view.finish()
                }
            } else if (this.view.viewMode == 1) {
                this.view.showSingleStep()
            }
            startTimestamp = MiscUtils.currentTimestampMillis(Timestamp.factory)
            val parameters = AnalyticsParameterBuilder()
            // The mode is sent as a string, so mode 1 becomes "1".
            parameters.putParameter(AnalyticsParameterEvent.VIEW_MODE, "" + this.view.viewMode)
            analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_INTAKE_START, parameters)
        }
    }
