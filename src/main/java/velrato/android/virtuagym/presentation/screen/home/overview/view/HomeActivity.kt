/*
 * Runs the home screen: a bottom navigation bar drives a view pager of tab fragments that cannot
 * be swiped, and a floating button expands into a shortcut menu. HomePresenter and
 * HomeNavigationPresenter are injected in onCreate and given this activity as their view. They
 * then call back into it to set tabs, badges, messages and calendar redirects. Incoming intents
 * from notifications, deep links and the calendar widget are routed first by handleIncomingIntent
 * and later by onNewIntent. Results from child screens return through onActivityResult, keyed by
 * the request codes. navigationItems is the shared state: setNavigationItems fills it and
 * HomeAdapter builds its pages from it.
 */
package velrato.android.virtuagym.presentation.screen.home.overview.view

import velrato.android.common.domain.model.club.ClubFeatures
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.lifecycle.lifecycleScope
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import com.google.android.material.snackbar.Snackbar
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.NotificationAnalyticsEvent
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.extensions.subscribeIgnoringResult
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.features.heartrate.presentation.widget.fitzone.promotion.FitzonePromotionBottomSheetFragment
import velrato.android.features.vod.presentation.screen.detail.view.VideoWorkoutDetailActivity
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.widget.bottomsheet.GpsTrackingPromotionFragment
import velrato.android.virtuagym.Virtuagym
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.LocationSettingsBus
import velrato.android.virtuagym.presentation.base.FitnessBaseActivity
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.screen.home.community.view.HomeCommunityFragment
import velrato.android.virtuagym.presentation.screen.home.myplan.view.HomeMyPlanFragment
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomeNavigationPresenter
import velrato.android.virtuagym.presentation.screen.home.overview.presenter.HomePresenter
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.ArrayList
import javax.inject.Inject
import kotlin.math.min
import kotlinx.android.synthetic.main.activity_home.*
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Many view callbacks check whether navigationPresenter has been injected yet, and return null or
 * do nothing when it has not.
 */
@Suppress("TooManyFunctions", "LargeClass", "LongParameterList")
class HomeActivity :
    FitnessBaseActivity(),
    HomePresenter.View,
    HomeNavigationPresenter.View,
    AHBottomNavigation.OnTabSelectedListener {

    @Inject
    lateinit var navigationPresenter: HomeNavigationPresenter

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var presenter: HomePresenter

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var dialogFactory: DialogFactory

    /**
     * Replaced with a new instance on every setupViewPager call, so it must not be cached
     * elsewhere.
     */
    lateinit var homeAdapter: HomeAdapter

    /**
     * True when onCreate received a saved-state bundle; onResume then re-syncs the selected tab
     * between the bottom bar and the pager.
     */
    var wasRestored = false
    /**
     * Starts true and is set to false once handleIncomingIntent has passed the intent's data URI
     * to deeplinkHandler.
     */
    var shouldUseNotificationBasedDeeplinkHandling = true
    /**
     * The snackbar currently on screen; each new message dismisses it first, so at most one is
     * kept.
     */
    var snackbar: Snackbar? = null

    /**
     * A calendar redirect from onNewIntent that arrived before any tabs existed; onResume consumes
     * it once and clears it.
     */
    var pendingRedirect: CalendarWidget.RedirectData? = null

    /**
     * Renames the JVM setter because the generated setNavigationItems(List) would clash with the
     * overridden view method setNavigationItems(List) of the same erased signature.
     */
    @set:JvmName("setNavigationItemsValue")
    var navigationItems: List<BottomNavigationItem> = ArrayList()

    /**
     * Both promotion sheets are created once per activity instance and shown after a delay from
     * onCreate.
     */
    val fitzonePromotionSheet = FitzonePromotionBottomSheetFragment()
    val gpsTrackingPromotionSheet = GpsTrackingPromotionFragment()

    companion object {
        // Request codes for screens started for a result; each one is matched by a branch in
        // onActivityResult.
        private const val REQUEST_CODE_SCAN_QR = 0x0005
        private const val REQUEST_CODE_REFRESH_COMMUNITY = 0x0009
        private const val REQUEST_CLASS_SCHEDULER_RESULT = 0x000f
        private const val REQUEST_CODE_REDIRECT_TO_COMMUNITY = 0x0011
        private const val REQUEST_CODE_DIARY_MODIFIED = 0x0016
        private const val REQUEST_CODE_REDIRECT_TO_RECORD_WORKOUT = 0x0018
        private const val REQUEST_CODE_DIARY_REC_UPDATED = 0x001e
        private const val REQUEST_CODE_REDIRECT_TO_BROWSER = 0x001f
        private const val REQUEST_CODE_REDIRECT_TO_ACTIVITY_DETAIL = 0x0020
        private const val REQUEST_CODE_PICTURE_SHARE = 0x0022
        private const val REQUEST_CODE_REDIRECT_TO_VOD_DETAILS = 0x0024

        // The flag is read only in handleIncomingIntent, and only when the intent action is
        // ACTION_VIEW and an extra_target_intent is present; neither is set here.
        fun createNotificationIntent(context: Context, openedFromAndroidNotification: Boolean): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra(
                "extra_opened_from_notification",
                openedFromAndroidNotification
            )
            return intent
        }

        // CLEAR_TOP together with SINGLE_TOP means that a HomeActivity already on the stack has
        // the activities above it cleared and gets this intent through onNewIntent. In that case
        // no new instance is created.
        fun createCalendarWidgetIntent(
            context: Context,
            timestamp: Timestamp,
            monthView: Boolean,
            amountOfActivitiesAdded: Int
        ): Intent {
            val intent = Intent(context, HomeActivity::class.java)
            intent.putExtra("extra_open_on_calendar_widget_day", timestamp)
            intent.putExtra("extra_amount_of_activities_added", amountOfActivitiesAdded)
            intent.putExtra("extra_open_on_calendar_widget_month_view", monthView)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            return intent
        }
    }

    /**
     * Injection must happen before the presenters, dialogFactory or primaryColor are touched, and
     * the layout must exist before the view pager and synthetic views are set up.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)

        Injector.activityComponent(this).injectHomeActivity(this)

        setupViewPager()

        // Offset of the floating button from the bottom. For example, a 56 px bar plus a 16 px
        // keyline gives 72 px.
        val bottomNavigationHeight = resources.getDimensionPixelSize(R.dimen.bottom_navigation_height)
        val additionalHeight = resources.getDimensionPixelSize(R.dimen.keyline1)
        val bottomNavigationHeightWithPadding = bottomNavigationHeight + additionalHeight

        @Suppress("MagicNumber")
        fab_button.attachTo(screen_container, bottomNavigationHeightWithPadding)

        fab_button.isHapticFeedbackEnabled = true

        fab_button.setOnClick { presenter.toggleNavigationFab() }

        // Titles are always shown, the bar does not hide on scroll, and badge backgrounds use the
        // error colour.
        bottom_navigation.apply {
            setForceTint(true)
            isBehaviorTranslationEnabled = false
            titleState = AHBottomNavigation.TitleState.ALWAYS_SHOW
            defaultBackgroundColor = Color.TRANSPARENT
            setOnTabSelectedListener(this@HomeActivity)
            setNotificationBackgroundColor(resources.getColor(R.color.error))
        }

        // Keep the bottom navigation clear of the system navigation bar
        bottom_navigation_holder.setPadding(0, 0, 0, getNavigationBarHeight())

        // Adds the system navigation bar height to the app bar, matching the padding just given to
        // the navigation holder.
        bottom_app_bar.layoutParams.height =
            (resources.getDimension(R.dimen.bottom_navigation_height) + getNavigationBarHeight()).toInt()

        // Forwards insets to the view's own default handling.
        fab_button.setOnApplyWindowInsetsListener { view, insets -> view.onApplyWindowInsets(insets) }

        // Clears any fragments the FragmentManager re-added from saved state, so the pager starts
        // empty and refills from navigationItems. HomeAdapter.restoreState does nothing for the
        // same reason.
        removeAllFragments()

        // On the first pre-draw pass the listener removes itself and returns true, so that first
        // frame is drawn unchanged.
        window.decorView.let { decorView ->
            decorView.viewTreeObserver.addOnPreDrawListener(
                object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        decorView.viewTreeObserver.removeOnPreDrawListener(this)
                        return true
                    }
                }
            )
        }

        // The presenter needs its view set before userDetails and clubFeatures are read below.
        presenter.view = this
        val user = presenter.userDetails

        if (user.isLoggedIn) {
            val fitzonePromoShown =
                SharedHelpers.getBoolean(VelratoAppBase, "profile.fitzone_promotion_shown", false)

            val openWorkoutPromotionShown = VelratoAppBase.getPrefs()
                .getBoolean("profile.open_workout_promotion_shown", false)

            val hasFitzone = ClubFeatures.isFitzoneEnabled()

            val hasCalendarAccess = presenter.clubFeatures.isScheduleEnabled()

            // At most one promotion is shown per launch, and Fitzone is checked first. Its flag is
            // written at once, so each sheet appears once for a logged-in user.
            when {
                hasFitzone && !fitzonePromoShown -> {
                    showFitzonePromotionBottomSheet()
                    VelratoAppBase.getPrefs().putBoolean("profile.fitzone_promotion_shown", true)
                }

                hasCalendarAccess && !openWorkoutPromotionShown -> {
                    showOpenWorkoutPromotionBottomSheet()
                    VelratoAppBase.getPrefs()
                        .putBoolean("profile.open_workout_promotion_shown", true)
                }
            }
        }

        navigationPresenter.view = this
        wasRestored = savedInstanceState != null

        // A failure while routing the intent is logged with the target intent's class and
        // recorded, not rethrown, so onCreate still completes.
        try {
            handleIncomingIntent()
        } catch (e: Exception) {

            val intent = intent
            val targetIntent = intent.getParcelableExtra<Intent>("extra_target_intent")

            Logger.logWithTag(targetIntent?.javaClass.toString(), "intent class: ")
            Logger.recordException(e)
        }
    }

    /**
     * Calendar-widget intents become a RedirectData for the diary tab; any other intent is started
     * only if it resolves to an activity in this app.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        if (intent == null) {
            return
        }

        if (intent.hasExtra("extra_open_on_calendar_widget_day")) {
            val timestamp = intent.getSerializableExtra("extra_open_on_calendar_widget_day") as Timestamp
            val monthView = intent.getBooleanExtra("extra_open_on_calendar_widget_month_view", false)
            val amountOfActivitiesAdded = intent.getIntExtra("extra_amount_of_activities_added", 0)
            // The calendar can be shown right away only once navigationPresenter is injected and
            // already holds tabs.
            val isNavigationTabsAvailable =
                ::navigationPresenter.isInitialized && navigationPresenter.navigationItems.isNotEmpty()

            // With amountOfActivitiesAdded = 3 the data becomes ACTIVITIES_ADDED with count 3;
            // with 0 it carries only the timestamp.
            val diaryModifiedData = if (amountOfActivitiesAdded > 0) {
                DiaryModifiedActivitiesData(
                    timestamp,
                    DiaryViewType.ACTIVITIES_ADDED,
                    amountOfActivitiesAdded
                )
            } else {
                DiaryModifiedActivitiesData(timestamp)
            }

            val data = CalendarWidget.RedirectData(diaryModifiedData, monthView)

            if (isNavigationTabsAvailable) {
                // Marks the calendar widgets to skip their next refresh before switching to the
                // diary tab, so the redirect is not overwritten.
                hideLoadingTabs()
                presenter.view.showCalendar(data)
            } else {
                // Tabs are not there yet; the redirect is handled on resume
                pendingRedirect = data
            }
        } else if (intent.resolveActivity(packageManager)?.packageName == packageName) {
            // An intent that resolves to another package, or to nothing, is dropped.
            startActivity(intent)
        }
    }

    /**
     * Tears down the Meraki Wi-Fi interactor and clears both presenters' subscriptions. onResume
     * subscribes again, so work runs only while the screen is in the foreground.
     */
    override fun onPause() {
        super.onPause()
        presenter.merakiWifiInteractor.destroy()
        Virtuagym.instance.isAppStarted = false
        presenter.subscriptions.clear()
        navigationPresenter.subscriptions.clear()
    }

    /**
     * Tabs are refreshed and colours re-applied on every resume, because club features, branding
     * or sync state may have changed while paused.
     */
    override fun onResume() {
        super.onResume()
        navigationPresenter.refreshNavigationTabs()
        navigationPresenter.subscribeToSyncFinished()
        presenter.onViewResumed()
        applyNavigationColors()

        if (wasRestored && bottom_navigation.itemsCount > 0) {
            // Clamps the remembered tab to the current tab count. For example, item 4 with only 3
            // items gives min(4, 2) = 2.
            val newPosition = min(bottom_navigation.currentItem, bottom_navigation.itemsCount - 1)
            bottom_navigation.setCurrentItem(newPosition)
            view_pager.setCurrentItem(newPosition)
        }

        // Cleared before use so that the redirect runs only once, even if showCalendar triggers
        // another resume.
        pendingRedirect?.let {
            pendingRedirect = null
            hideLoadingTabs()
            presenter.view.showCalendar(it)
        }
    }

    override fun showFitzonePromotionBottomSheet() {
        // Waits one second after the screen opens before showing the sheet. lifecycleScope cancels
        // the wait if the activity is destroyed first.
        lifecycleScope.launch {
            delay(1000L)
            fitzonePromotionSheet.showBottomSheet(screen_container)
        }
    }

    override fun setNavigationItems(items: List<BottomNavigationItem>) {
        // Clears badges on the old tabs while they still exist. With zero items the range 0..-1 is
        // empty.
        for (tabPosition in 0..bottom_navigation.itemsCount - 1) {
            setTabBadge(tabPosition, 0)
        }

        bottom_navigation.removeAllItems()

        // Updates the list HomeAdapter reads, so the page count follows the new tabs.
        this.navigationItems = items
        bottom_navigation.addNavigationItems(items as MutableList<BottomNavigationItem>)
    }

    override fun resetViewPager() {
        removeAllFragments()
        setupViewPager()
    }

    override fun applyNavigationColors() {
        bottom_navigation.run {
            accentColor = primaryColor.color
            inactiveColor = ContextCompat.getColor(this@HomeActivity, R.color.primary_grey)
        }
    }

    /**
     * Each call makes a new adapter over supportFragmentManager. A page limit of 5 keeps up to
     * five neighbours on each side alive, and paging is disabled, so only the bottom bar switches
     * tabs.
     */
    fun setupViewPager() {
        homeAdapter = HomeAdapter(supportFragmentManager)
        view_pager.adapter = homeAdapter
        view_pager.offscreenPageLimit = 5
        view_pager.setPagingEnabled(false)
    }

    override fun saveSelectedTabPosition(position: Int) {
        // Stored in the activity's own intent extras, so it survives for as long as this intent is
        // kept.
        intent.putExtra("extra_selected_tab_position", position)
    }

    override fun hideLoading() {
        snackbar?.dismiss()
    }

    override fun hidePromotion() {
        // Returns to the first tab; finish uses this to step back instead of closing.
        bottom_navigation.selectTab(0, true)
    }

    /**
     * The first tab counts as the navigation menu, so pressing back there closes the screen.
     */
    override fun isNavigationMenuOpen(): Boolean = bottom_navigation.currentItem == 0

    /**
     * Handles each finish request in three steps. An open shortcut menu is collapsed first.
     * Otherwise, if the first tab is showing, the screen really closes through closeScreen.
     * Otherwise the first tab is selected.
     */
    override fun finish() {
        presenter.apply {
            if (fabMenuOpen) {
                hideNavigationFab()
            } else if (view.isNavigationMenuOpen()) {
                closeScreen()
            } else {
                view.hidePromotion()
            }
        }
    }

    override fun closeScreen() {
        // Bypasses the overridden finish to actually close the activity.
        super.finish()
    }

    /**
     * Reads the selected day from the calendar widget inside the first HomeMyPlanFragment tab. It
     * returns null if that tab is missing, its view is not created yet, or the widget is absent.
     */
    override fun getDate(): Timestamp? {
        if (!::navigationPresenter.isInitialized) {
            return null
        }
        val diaryNavigationItem = navigationPresenter.navigationItems.firstOrNull {
            it.fragment is HomeMyPlanFragment
        } ?: return null
        val calendar = (diaryNavigationItem.fragment as HomeMyPlanFragment).view
            ?.findViewById<CalendarWidget>(R.id.calendar_widget)
        return calendar?.selectedDay
    }

    override fun showSuggestionCreatedMessage(message: String) {
        dialogFactory.createMessageDialog(message).show()
    }

    @Suppress("MagicNumber")
    override fun showOpenWorkoutPromotionBottomSheet() {
        lifecycleScope.launch {
            delay(1000L)
            gpsTrackingPromotionSheet.showBottomSheet(screen_container)
        }
    }

    override fun getCommunityFragment(): HomeCommunityFragment? {
        if (!::navigationPresenter.isInitialized) {
            return null
        }
        // Null before injection; otherwise the tabs interactor decides which fragment is returned.
        return navigationPresenter.tabsInteractor.getCommunityFragment()
    }

    /**
     * Selects the tab holding HomeMyPlanFragment and stores the redirect on it for the fragment to
     * use. If several tabs match, the last one stays selected.
     */
    override fun showCalendar(redirectData: CalendarWidget.RedirectData) {
        if (!::navigationPresenter.isInitialized) {
            return
        }
        navigationPresenter.navigationItems.forEachIndexed { position, tabItem ->
            if (tabItem.fragment is HomeMyPlanFragment) {
                bottom_navigation.setCurrentItem(position)
                (tabItem.fragment as HomeMyPlanFragment).pendingRedirectData = redirectData
            }
        }
    }

    /**
     * Clamps the index to the last tab before passing it on. Returning true accepts the selection.
     */
    override fun onTabSelected(position: Int, wasSelected: Boolean): Boolean {
        if (::navigationPresenter.isInitialized) {
            val maxIndex = min(position, bottom_navigation.itemsCount - 1)
            navigationPresenter.setCurrentItem(maxIndex, wasSelected)
        }
        return true
    }

    /**
     * Expands the floating button with the given entries. Tapping an entry first closes the menu,
     * then hands a deep link and the entry's title to deeplinkHandler.
     */
    override fun showNavigationItems(values: ArrayList<NavigationItem>) {
        val listener = object : NavigationFabItemHolder.Listener {
            override fun onCloseRequested() = presenter.hideNavigationFab()

            override fun onItemClick(item: NavigationItem) {
                presenter.hideNavigationFab()
                // Each entry opens its screen through the app's own deep link, as the home screen
                // tiles do.
                val path = when (item) {
                    // The when is used as an expression with no else branch. A new NavigationItem
                    // value therefore will not compile until it gets a path here.
                    NavigationItem.SCHEDULE -> "club/schedule"
                    NavigationItem.WORKOUTS -> "workout"
                    NavigationItem.ACTIVITIES -> "activity/search"
                    NavigationItem.PROGRESS -> "progresstracker"
                    NavigationItem.NUTRITION -> "app/food"
                    NavigationItem.QR_SCANNER -> "qrscanner"
                    NavigationItem.CHALLENGES -> "challenge"
                    NavigationItem.VIDEO_WORKOUT -> "video-workouts"
                    NavigationItem.TRACK_CARDIO -> "cardiotracking"
                }
                deeplinkHandler.handleDeepLink(Uri.parse("fitapp://app.example/fitness/$path"), getString(item.titleId))
            }
        }
        fab_button.expand(values, listener)
    }

    /**
     * Sets ignoreNextRefresh on each diary tab's calendar widget whose view already exists; tabs
     * without a view are skipped.
     */
    override fun hideLoadingTabs() {
        if (!::navigationPresenter.isInitialized) {
            return
        }
        navigationPresenter.navigationItems.forEach { tab ->
            val fragment = tab.fragment
            if (fragment is HomeMyPlanFragment) {
                fragment.view?.findViewById<CalendarWidget>(R.id.calendar_widget)?.ignoreNextRefresh = true
            }
        }
    }

    override fun collapseFab() {
        fab_button.collapse()
    }

    /**
     * Hiding the navigation menu means collapsing the floating button.
     */
    override fun hideNavigationMenu() = collapseFab()

    override fun showProgressMessage(message: String) = showPersistentMessage(message)

    // Progress is shown as a persistent message and hidden with hideLoading.
    override fun showLoading() {}

    /**
     * An empty state rebuilds the pager from scratch.
     */
    override fun showEmptyView() = resetViewPager()

    override fun refresh() = hideLoadingTabs()

    override fun requestLocationPermission() {
        // Asks for fine location with request code 0, which none of the request-code constants
        // use.
        requestPermissions(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), 0)
    }

    /**
     * Dismisses the previous snackbar and shows a long one anchored to view_pager.
     */
    override fun showMessage(text: String) {
        hideLoading()
        val snackbar = Snackbar.make(view_pager, text, Snackbar.LENGTH_LONG)
        this.snackbar = snackbar
        snackbar.show()
    }

    /**
     * Stays on screen until hideLoading or another message replaces it.
     */
    override fun showPersistentMessage(text: String) {
        hideLoading()
        val snackbar = Snackbar.make(view_pager, text, Snackbar.LENGTH_INDEFINITE)
        this.snackbar = snackbar
        snackbar.show()
    }

    /**
     * Moves the pager without animation, then updates the bottom bar to match.
     */
    override fun setCurrentTab(position: Int) {
        view_pager.setCurrentItem(position, false)
        bottom_navigation.selectTab(position, false)
    }

    /**
     * Handles only ACTION_VIEW intents. For a notification tap by a logged-in user, a target
     * intent that resolves to this app has its analytics tracked if present. It is then passed to
     * onNewIntent and the method returns, skipping the deep-link path. Every other ACTION_VIEW
     * intent with a data URI goes to deeplinkHandler.
     */
    fun handleIncomingIntent() {
        if (intent.action != Intent.ACTION_VIEW) return

        if (intent.getBooleanExtra("extra_opened_from_notification", false)) {
            if (VelratoAppBase.getPrefs().isLoggedIn()) {
                val notificationPayloadAnalyticsData = intent.getSerializableExtra("extra_notifications_analytics_data")
                    as NotificationAnalyticsEvent?
                val notificationTargetIntent = intent.getParcelableExtra<Intent>("extra_target_intent")
                if (notificationTargetIntent != null &&
                    notificationTargetIntent.resolveActivity(packageManager).packageName == packageName
                ) {
                    notificationPayloadAnalyticsData?.let {
                        presenter.analyticsInteractor.trackActionWithParameters(
                            AnalyticsEvent.ACTION_APP_RESUME_WITH_NOTIFICATION,
                            it.toAnalyticsParams()
                        )
                    }
                    return onNewIntent(notificationTargetIntent)
                }
            }
        }

        intent.data?.let {
            deeplinkHandler.handleDeepLink(it, null)
            shouldUseNotificationBasedDeeplinkHandling = false
        }
    }

    /**
     * Dispatches each result by request code. super is called afterwards for every code, so
     * results still reach the FragmentActivity's own handling.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            // Results other than OK are ignored for this code.
            REQUEST_CODE_DIARY_REC_UPDATED -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.onActivityDetailResult(resultCode, data)
                }
            }

            // The diary data is nested inside the extra_flow_data bundle, not placed at the top
            // level of the result.
            REQUEST_CODE_REDIRECT_TO_RECORD_WORKOUT -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val flowData = data.getBundleExtra("extra_flow_data")
                    if (flowData != null) {
                        val diaryModifiedData = flowData.getSerializable("extra_diary_modified_data")
                            as DiaryModifiedActivitiesData?

                        hideLoadingTabs()
                        presenter.redirectToCalendar(diaryModifiedData, false)
                    }
                }
            }

            REQUEST_CODE_DIARY_MODIFIED -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val diaryModifiedData =
                        data.getSerializableExtra("extra_diary_modified_data") as DiaryModifiedActivitiesData?

                    presenter.run {
                        hideLoadingTabs()
                        // A future day that is not part of a multi-day plan opens that diary day
                        // directly. Anything else, including missing data, goes to the calendar.
                        if (diaryModifiedData != null &&
                            !diaryModifiedData.isMultiDayPlan &&
                            diaryModifiedData.timestamp.isInFuture()
                        ) {
                            openDiary(
                                diaryModifiedData.timestamp,
                                diaryModifiedData.diaryViewType,
                                diaryModifiedData.planInstanceLocalId,
                                diaryModifiedData.planInstanceRemoteId
                            )
                        } else {
                            redirectToCalendar(diaryModifiedData, false)
                        }
                    }
                }
            }

            REQUEST_CODE_PICTURE_SHARE -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The returned timestamp becomes a plain calendar redirect to that day.
                    val timestamp = data.getSerializableExtra("extra_timestamp") as Timestamp
                    presenter.redirectToCalendar(DiaryModifiedActivitiesData(timestamp), false)
                }
            }

            REQUEST_CODE_REDIRECT_TO_COMMUNITY -> {
                // Updates the changed stream item only if the community tab exists.
                if (data != null && data.hasExtra("extra_stream_item") && resultCode == Activity.RESULT_OK) {
                    val streamItem = data.getSerializableExtra("extra_stream_item") as StreamItem?
                    if (streamItem != null) {
                        presenter.view
                            .getCommunityFragment()
                            ?.updateStreamItem(streamItem)
                    }
                }
            }
            REQUEST_CODE_REFRESH_COMMUNITY -> {
                if (resultCode == Activity.RESULT_OK) {
                    presenter.view.getCommunityFragment()?.reloadStream()
                }
            }
            REQUEST_CLASS_SCHEDULER_RESULT -> {
                // Publishes whether location settings came back OK to all subscribers of the bus,
                // whatever the result code.
                LocationSettingsBus.locationSettingsSubject.onNext(resultCode == Activity.RESULT_OK)
            }
            REQUEST_CODE_REDIRECT_TO_BROWSER -> {
                // These two codes forward every result, including cancellations, to the presenter.
                presenter.onActivityBrowserResult(resultCode, data)
            }
            REQUEST_CODE_REDIRECT_TO_ACTIVITY_DETAIL -> {
                presenter.onActivityDetailResult(resultCode, data)
            }
            REQUEST_CODE_REDIRECT_TO_VOD_DETAILS -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    presenter
                        .apply {
                            hideLoadingTabs()
                            // If the config has no date, the entry is placed on the current time
                            // and counts one video workout.
                            val config = (data.getSerializableExtra("extra_flow_data") as VideoWorkoutDetailActivity.Config)

                            redirectToCalendar(
                                DiaryModifiedActivitiesData(
                                    timestamp = config.date ?: Timestamp.Factory.now(),
                                    diaryViewType = DiaryViewType.VIDEO_WORKOUT,
                                    amountOfActivities = 1,
                                    videoId = config.videoWorkoutId
                                ),
                                false
                            )
                        }
                }
            }
            REQUEST_CODE_SCAN_QR -> {
                // The returned Single is added to the presenter's subscriptions, so onPause
                // disposes it if still running.
                val single = presenter.qrScannerResultHandler.onActivityResult(requestCode, resultCode, data)
                presenter.subscriptions.add(single.subscribeIgnoringResult())
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * commitNow removes each fragment synchronously, so the manager is empty before a new adapter
     * is set.
     */
    fun removeAllFragments() {
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            supportFragmentManager.beginTransaction()
                .remove(fragment).commitNow()
        }
    }

    /**
     * Clamps the tab index to the last tab; an empty string clears the badge. For example,
     * position 5 with 3 items sets the badge on tab 2.
     */
    override fun setTabBadge(position: Int, amountOfItems: Int) {
        @Suppress("NAME_SHADOWING")
        val position = min(position, bottom_navigation.itemsCount - 1)
        if (amountOfItems > 0) {
            bottom_navigation.setBadge(position, amountOfItems.toString())
        } else {
            bottom_navigation.setBadge(position, "")
        }
    }

    /**
     * Reuses a fragment already held by the FragmentManager at the same index; otherwise it takes
     * the fragment from navigationItems with the index clamped. For example, 4 items and position
     * 6 give index 3.
     */
    inner class HomeAdapter(val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val fragments = fm.fragments

            if (fragments.isNotEmpty() && position < fragments.size) {
                (fragments[position])?.let {
                    return it
                }
            }

            return kotlin.run {
                val maxIndex = min(navigationItems.size - 1, position)
                navigationItems[maxIndex].fragment
            }
        }

        // State is not restored; tabs are rebuilt from the navigation items
        override fun restoreState(bundle: Parcelable?, classLoader: ClassLoader?) {}

        /**
         * The page count follows navigationItems, so the adapter must be reset after the tabs
         * change.
         */
        override fun getCount(): Int = navigationItems.size
    }
}
