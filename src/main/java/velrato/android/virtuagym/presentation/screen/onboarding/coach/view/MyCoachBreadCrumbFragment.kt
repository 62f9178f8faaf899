/*
 * Fragment for the coach step of the intake. When its view is created it injects itself, sets its
 * title and content, starts the selector's placeholder video and binds the presenter. The host's
 * next button reaches initPresenter, which confirms the coach. The presenter then calls closeStep,
 * which reports the step as finished to the listener.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.coach.view

import android.os.Bundle
import android.view.View
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.onboarding.coach.presenter.MyCoachBreadCrumbPresenter
import velrato.android.virtuagym.presentation.widget.coachselection.MyCoachSelectorView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Onboarding step that picks the avatar coach; the selector stores the choice as soon as it
 * changes.
 */
class MyCoachBreadCrumbFragment : BreadCrumbFragment(), MyCoachBreadCrumbPresenter.View {

    @Inject lateinit var presenter: MyCoachBreadCrumbPresenter
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    override fun getAnalyticsScreen(): AnalyticsScreen = AnalyticsScreen.INTAKE_SELECT_COACH

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection happens only here, so presenter and analyticsInteractor become usable from
        // this line on; presenter.start below depends on it.
        Injector.fragmentComponent(this).inject(this)

        setTitle(R.string.intake_my_coach_title)
        setContentView(View.inflate(context, R.layout.fragment_intake_my_coach, null))
        view.findViewById<MyCoachSelectorView>(R.id.coach_selector).playPlaceholderVideo()
        presenter.start(this)
    }

    override fun initPresenter() {
        presenter.onCoachConfirmed()
    }

    override fun closeStep() {
        // listener is nullable; when no host listener is set, the step never reports that it is
        // finished.
        listener?.onBackClicked()
    }

    override fun bindViews() {}

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, in addition to the screen the presenter reports once in start.
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_SELECT_COACH)
    }
}
