/*
 * Shows a web schedule page, loaded from an autologin URL for a fixed admin schedule path, either
 * as a bottom-navigation tab or standalone inside an activity. The bottom-navigation callbacks set
 * `visible`. Both onItemSelected and onResume send the SCHEDULE_WEB screen event only when the
 * fragment is not standalone and is visible. isStandalone must be set before the view is created,
 * because onViewCreated calls setupToolbar, which shows and wires the toolbar only in standalone
 * mode. onCreate injects dependencies and gathers back-stack bus subscriptions into a composite
 * that onDestroy clears.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.presentation.screen.webpage.view.WebViewFragment
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import rx.Subscription
import rx.subscriptions.CompositeSubscription

class ClubFlexibleSchedule : WebViewFragment(), BottomNavigationItem.BottomNavItemView {

    @Inject lateinit var fragmentBackStackHandlerBus: FragmentBackStackHandlerBus
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set true when this tab is selected or reselected and false when onItemUnselected fires, so
     * analytics only fire while the tab is showing.
     */
    private var visible: Boolean = false
    /**
     * FlexibleScheduleWebviewActivity sets this to true and tracks the screen itself. When true,
     * setupToolbar installs the toolbar as the action bar and this fragment sends no analytics.
     */
    var isStandalone: Boolean = false

    @Inject lateinit var autologinUrlGenerator: AutologinUrlGenerator

    /**
     * Assigned in onViewCreated, so reading it earlier throws; setupToolbar touches it only when
     * isStandalone is true.
     */
    lateinit var toolbar: BrandAwareToolbar
    /**
     * Holds the bus subscription plus any Subscription the bus emits, so all of them are released
     * together in onDestroy.
     */
    private val subscriptions = CompositeSubscription()

    init {
        // Set in the initializer so the flag is already in place before any lifecycle callback of
        // the base fragment runs.
        useJavascriptInterface = true
    }

    override fun getLayoutResId(): Int {
        return R.layout.flexible_schedule_webview
    }

    override val isRefreshEnabled = false

    override fun onItemSelected() {
        visible = true

        setupToolbar()

        if (!isStandalone && visible) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
        }
    }

    override fun onItemClicked() {}

    override fun onItemDisplayed() {}

    fun onItemLongClicked() {}

    override fun onItemUnselected() {
        visible = false
    }

    override fun setItemTitle(title: String) {}

    override fun onItemReselected() {
        visible = true

        // Reloads whatever page the web view currently shows, not a fresh getUrl() result.
        getWebView().reload()
    }

    override fun getUrl(): String {
        return autologinUrlGenerator.buildAutologinUrl("/web-view/schedule/admin")
    }

    fun setupToolbar() {
        if (isStandalone) {
            toolbar.visibility = View.VISIBLE
            (activity as AppCompatActivity).setSupportActionBar(toolbar)
            val actionBar = (activity as AppCompatActivity).supportActionBar
            actionBar?.setHomeButtonEnabled(true)
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowHomeEnabled(true)
            // The up arrow behaves like the system back button.
            toolbar.setNavigationOnClickListener { (activity as AppCompatActivity).onBackPressed() }
            setHasOptionsMenu(true)
        }
    }

    override fun onTitleChanged(newTitle: String) {
        // supportActionBar is null when no action bar was set, and the safe call then drops the
        // title.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = newTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before the bus is used below, since the injected fields are lateinit.
        Injector.fragmentComponent(this).inject(this)

        // Any emitted item that is a Subscription is kept for cleanup in onDestroy, and other
        // items are ignored.
        val backStackSubscription = fragmentBackStackHandlerBus.subscribe {
            (it as? Subscription)?.let { subscription -> subscriptions.add(subscription) }
        }

        subscriptions.add(backStackSubscription)
    }

    override fun onDestroy() {
        super.onDestroy()
        // CompositeSubscription.clear unsubscribes and removes everything held.
        subscriptions.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar must be assigned before setupToolbar runs.
        toolbar = view.findViewById(R.id.toolbar)

        setupToolbar()
    }

    override fun onResume() {
        super.onResume()

        // Covers returning to the app while this tab is still the selected one.
        if (!isStandalone && visible) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
