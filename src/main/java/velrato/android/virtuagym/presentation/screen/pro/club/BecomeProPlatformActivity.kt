/*
 * Shows the platform's Pro page inside the shared web page screen. The title goes into the intent.
 * The address is the default API domain plus "/pro", passed through the autologin generator. The
 * screen is reported to analytics after the base setup has run.
 */
package velrato.android.virtuagym.presentation.screen.pro.club

import android.os.Bundle
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.domain.url.PlatformUrl
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The primary club's Pro page on the platform, opened logged in; members of a club buy Pro there
 * instead of in the app.
 */
class BecomeProPlatformActivity : WebPageActivity() {

    @Inject lateinit var navigator: Navigator
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var platformUrl: PlatformUrl
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var autologinUrlGenerator: AutologinUrlGenerator

    override fun injectDependencies() {
        // Fills the injected fields, including the URL helpers that getUrl reads.
        Injector.activityComponent(this).injectBecomeProPlatformActivity(this)
    }

    override fun onCreate(bundle: Bundle?) {
        // The title is set before the web page screen reads its extras.
        intent.putExtra(extraTitle, getString(R.string.become_pro_become_pro))
        super.onCreate(bundle)
        // analyticsInteractor is filled only by injectDependencies, so this call relies on
        // super.onCreate having run injection.
        analyticsInteractor.trackScreen(AnalyticsScreen.PRO_PLATFORM)
    }

    /**
     * Read by the web page screen once injection is done.
     */
    override fun getUrl(): String = autologinUrlGenerator.buildAutologinUrl(platformUrl.defaultDomainApi + "/pro")
}
