/*
 * Holds the state behind one banner page. The fragment assigns view and item, and the
 * DeeplinkHandler and AnalyticsInteractor are injected. The fragment then drives the View
 * callbacks through presenter.view.
 */
package velrato.android.virtuagym.presentation.screen.home.custom.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.screen.home.custom.model.ClubBannerItem
import javax.inject.Inject

class ClubBannerItemPresenter @Inject constructor() : Presenter() {

    @Inject lateinit var deeplinkHandler: DeeplinkHandler

    /**
     * Both are lateinit, so reading either before the fragment assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: View
    lateinit var item: ClubBannerItem

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    interface View {
        fun showBannerImage(imageId: String)
        fun disableBannerImage()
        fun enableBannerImage()
        fun showTitle()
        fun setTitle(title: String)
        fun hideTitle()
    }
}
