/*
 * Presenter for the progress overview screen, with injected analytics and a navigator. The view
 * contract offers overview, loading and error states. isInitialized starts false.
 */
package velrato.android.virtuagym.presentation.screen.progress.overview.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.presentation.navigation.Navigator
import javax.inject.Inject

class ProgressOverviewPresenter @Inject constructor(

) : ScreenPresenter() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var navigator: Navigator

    lateinit var view: View

    var isInitialized = false

    interface View {
        fun showOverview()
        fun showLoading()
        fun showError()
    }
}
