/*
 * Turns an Rx emission into a presenter action and ignores the emitted value, either stepping back
 * or switching the presenter into explainer mode.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import rx.functions.Action1

class CoachOnboardingCallback(val presenter: CoachOnboardingPresenter, val actionType: Int) : Action1<Any?> {

    override fun call(t: Any?) {
        // Type 0 navigates back, any other type switches to the explainer screens
        when (actionType) {

            0 ->
                presenter.goBack()

            else -> {

                // Set first so that a later goBack walks the explainer index instead of closing
                // onboarding or popping regular steps.
                presenter.isExplainerMode = true
                presenter.view.showExplainerScreens()
                presenter.view.hideToolbar()
                presenter.view.setOnboardingProgress(0)
            }
        }
    }
}
