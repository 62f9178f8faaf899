/*
 * Bundles injected user details, the analytics interactor and a view callback so the screen
 * reaches them through one object.
 */
package velrato.android.common.presentation.screen.pro.features.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter

import javax.inject.Inject

class ProFeaturesPresenter @Inject constructor() : ScreenPresenter() {

    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Unset until the screen assigns it; reading it earlier throws.
     */
    lateinit var view: View

    interface View {
        fun openProPricing()
        fun setupProLayout()
        fun finish()
    }
}
