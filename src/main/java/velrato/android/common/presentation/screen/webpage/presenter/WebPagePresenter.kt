/*
 * Presenter for the web page screen. buildInAppUrl reads the current URL from the attached view,
 * so view must be assigned first, and returns that URL with an in_app marker added where needed.
 */
package velrato.android.common.presentation.screen.webpage.presenter

import android.net.Uri

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ExternalActionHandler

import javax.inject.Inject

class WebPagePresenter @Inject constructor() : ScreenPresenter() {

    lateinit var view: WebPagePresenter.View

    @Inject
    lateinit var externalActionHandler: ExternalActionHandler

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var userDetails: UserDetails

    fun buildInAppUrl(): String {
        val uri = Uri.parse(view.getUrl())
        val shouldAddInAppParameter = uri.host?.contains("fitnessportal.example") == true
                && uri.path?.contains("/autologin") != true
                && uri.getQueryParameter("in_app") == null
        val uriWithInAppParam = if (shouldAddInAppParameter) {
            uri.buildUpon().appendQueryParameter("in_app", "1").build()
        } else {
            uri
        }
        return uriWithInAppParam.toString()
    }

    interface View {
        fun loadUrl(url: String)
        fun openExternalLink(uri: String)
        fun reload()
        fun hideLoader()
        fun getUrl(): String
        fun close()
    }
}
