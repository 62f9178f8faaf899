/*
 * Presents the training details onboarding. Binding a view stores it, then asks the display
 * density interactor, in the presenter's coroutine scope, for an example activity item that the
 * view shows as the swipe actions demo.
 */
package velrato.android.ui.activity.presentation.screen.training.onboarding.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.Presenter
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.DisplayDensity
import velrato.android.ui.activity.presentation.screen.settings.training.model.TrainingSettingsDisplayDensityInteractor
import kotlinx.coroutines.launch
import javax.inject.Inject

class TrainingDetailsOnboardingPresenter @Inject constructor() : Presenter() {

    interface View {
        fun showOnboardingSteps()
        fun showSwipeActionsItem(activityItem: ActivityDiaryDayItem)
        fun hideOnboardingSteps()
        fun getDisplayDensity(): DisplayDensity
    }

    @Inject
    lateinit var displayDensityInteractor: TrainingSettingsDisplayDensityInteractor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set only by bindView; reading it before that throws.
     */
    lateinit var view: View

    fun bindView(view: View) {
        this.view = view

        // Built inside the coroutine, so the view may receive the item after bindView returns.
        scope.launch {
            // setup a fake swipe actions item
            val item = displayDensityInteractor.createExampleActivityItem()
            view.showSwipeActionsItem(item)
        }
    }
}
