/*
 * Hosts a web schedule fragment for the schedule id and opening week passed in the launching
 * intent, shown as a staff schedule with an up button. createFragment reads both extras and turns
 * the date into a week path for the fragment. onCreate sets a white status bar and applies window
 * insets to the content container. finish plays a slide-out animation, and each onResume reports
 * the web schedule screen to analytics, so analyticsInteractor must be injected before the first
 * resume.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import velrato.android.common.extensions.applyWindowInsets
import android.os.Bundle
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.base.FragmentWrapperActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Standalone Schedule WebView.
 */
class ScheduleWebviewActivity : FragmentWrapperActivity() {

    //region Variables
    override fun getLayoutResId(): Int = R.layout.activity_web_schedule

    /**
     * Stays null when the intent has no schedule id extra, and is then passed to the fragment as a
     * null event type.
     */
    private var scheduleId: String? = null
    private var openOnDate: Timestamp = Timestamp.now()

    @Inject
    internal lateinit var analyticsInteractor: AnalyticsInteractor
    //endregion

    override fun createFragment(): Fragment {
        scheduleId = intent.getStringExtra(EXTRA_SCHEDULE_ID)
        // A missing or null date extra falls back to the current moment, so the schedule opens on
        // the present week.
        openOnDate = intent.getSerializableExtra(EXTRA_SCHEDULE_OPEN_ON_DATE) as Timestamp? ?: Timestamp.now()

        val clubWebSchedule = ClubWebSchedule()
        clubWebSchedule.isStaffSchedule = true
        clubWebSchedule.showHomeAsUp = true
        clubWebSchedule.eventType = scheduleId
        // Locale.ROOT keeps the digits in the path independent of the device language; the date
        // itself is formatted in the device's default time zone.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
        // Produces "/week/" followed by a four-digit year, two-digit month and two-digit day taken
        // from openOnDate.
        clubWebSchedule.weekPath = "/week/" + dateFormat.format(Date(openOnDate.toMillis()))
        return clubWebSchedule
    }

    override fun setupToolbar() {
        // Does not call the superclass setup, so the base toolbar setup is replaced by only this
        // flag.
        skipStatusBar = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        val mainContainer = findViewById<FrameLayout>(R.id.content)
        // The !! throws if activity_web_schedule has no FrameLayout with id content.
        mainContainer!!.applyWindowInsets()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the given enter and exit animations apply to this closing
        // transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onResume() {
        super.onResume()

        analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
    }

    override fun injectDependencies() {
        Injector.obtain(this).inject(this)
    }

    //region Companion
    companion object {
        /**
         * Intent extra keys that callers must use when starting this activity.
         */
        const val EXTRA_SCHEDULE_ID = "extra_schedule_id"
        const val EXTRA_SCHEDULE_OPEN_ON_DATE = "extra_schedule_open_on_date"
    }
    //endregion
}
