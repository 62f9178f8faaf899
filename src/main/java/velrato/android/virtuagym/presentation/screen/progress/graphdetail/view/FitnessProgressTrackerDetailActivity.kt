/*
 * Extends the feature's progress tracker detail screen with app-level injection.
 * injectDependencies fills fitnessPresenter through the activity component and immediately gives
 * it this activity as its view.
 */
package velrato.android.virtuagym.presentation.screen.progress.graphdetail.view

import velrato.android.features.progress.presentation.screen.detail.view.ProgressTrackerDetailActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.progress.graphdetail.presenter.FitnessProgressTrackerDetailPresenter
import javax.inject.Inject

/**
 * The app's progress tracker detail screen: the feature's screen, injected through the app's
 * component, with a FitnessProgressTrackerDetailPresenter beside the feature's presenter.
 */
class FitnessProgressTrackerDetailActivity : ProgressTrackerDetailActivity(),
    FitnessProgressTrackerDetailPresenter.View {

    @Inject lateinit var fitnessPresenter: FitnessProgressTrackerDetailPresenter

    override fun injectDependencies() {
        Injector.activityComponent(this).injectFitnessProgressTrackerDetailActivity(this)
        // Must follow the inject call, because fitnessPresenter is lateinit.
        fitnessPresenter.view = this
    }
}
