/*
 * Reports the coach-selection screen to analytics when started, and tells the view to close the
 * step once a coach is confirmed. start must run before onCoachConfirmed, because view is a
 * lateinit property that is assigned only in start.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.coach.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.base.Presenter
import javax.inject.Inject

/**
 * The coach choice itself is stored by the selector view; this reports the step and closes it
 * once a coach is chosen.
 */
class MyCoachBreadCrumbPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    fun start(view: View) {
        this.view = view
        analyticsInteractor.trackScreen(AnalyticsScreen.FITNESS_ONBOARDING_COACH_SELECT)
    }

    fun onCoachConfirmed() {
        view.closeStep()
    }

    interface View {
        fun closeStep()
    }
}
