/*
 * Hosts ClubFlexibleSchedule as a standalone full-screen activity. createFragment marks the
 * fragment standalone, so the fragment sets up its own toolbar and leaves screen tracking to this
 * activity, which sends SCHEDULE_WEB on every resume. setupToolbar only sets skipStatusBar and
 * does not install a toolbar of its own. onCreate applies a white status bar and window insets to
 * the content frame, and finish adds a slide-out transition.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyWindowInsets
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class FlexibleScheduleWebviewActivity : FragmentWrapperActivity() {

    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    override fun getLayoutResId(): Int = R.layout.activity_web_schedule

    override fun createFragment(): Fragment {
        val webview = ClubFlexibleSchedule()
        // Must be set before the fragment's view is created, because its onViewCreated calls
        // setupToolbar, which reads this flag.
        webview.isStandalone = true

        return webview
    }

    override fun setupToolbar() {
        // No activity toolbar is set up here, since the standalone fragment installs its own.
        skipStatusBar = true
    }

    override fun finish() {
        super.finish()
        // Called after super.finish() so the closing transition slides out to the right.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        // The content container must be a FrameLayout, or the cast throws.
        val parentView = findViewById<View>(R.id.content) as FrameLayout
        parentView.applyWindowInsets()
    }

    override fun onResume() {
        super.onResume()

        // Tracked on each resume, because the standalone fragment skips its own tracking.
        analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
    }

    override fun injectDependencies() {
        Injector.activityComponent(this).injectFlexibleScheduleWebviewActivity(this)
    }

    companion object {}
}
