/*
 * Shows the club class schedule in a web view, either as a bottom-navigation tab or with up
 * navigation, titled as the staff schedule or the regular schedule. getUrl builds the page address
 * from a relative classes link set in onCreateView from the club id. It inserts an optional week
 * path before the query string, adds an optional event type, and passes the result to the
 * autologin generator. The date-picker menu item opens a month calendar sheet, and its callback
 * sets weekPath and loads the rebuilt URL. Link, week path, date, event type, club id and domain
 * survive recreation through onSaveInstanceState and are read back in onCreateView.
 */
package velrato.android.virtuagym.presentation.screen.schedule.webview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.url.AutologinUrlGenerator
import velrato.android.common.extensions.showBottomSheet
import velrato.android.common.presentation.screen.webpage.view.WebViewFragment
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.logging.Logger
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.club.finder.view.backstackhandler.FragmentBackStackHandlerBus
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import rx.Subscription
import rx.subscriptions.CompositeSubscription

class ClubWebSchedule : WebViewFragment(), BottomNavigationItem.BottomNavItemView {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var autologinUrlGenerator: AutologinUrlGenerator
    @Inject lateinit var fragmentBackStackHandlerBus: FragmentBackStackHandlerBus
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Set true when this tab is selected or reselected and false when onItemUnselected fires, so
     * analytics only fire while the tab is showing.
     */
    private var isVisible: Boolean = false
    /**
     * Relative path plus query string. When it is null or empty, getUrl logs the primary club id
     * and returns "".
     */
    private var classesLink: String? = null
    /**
     * A path segment such as "/week/" followed by a yyyy-MM-dd date, which getUrl inserts before
     * the query string.
     */
    internal var weekPath: String? = null
    /**
     * The last date picked in the calendar. Null makes the calendar open at the current time.
     */
    private var selectedDate: Timestamp? = null
    /**
     * When non-empty, getUrl appends it as the event_type parameter.
     */
    internal var eventType: String? = null
    /**
     * Zero means no club has been chosen yet, and a fresh onCreateView then takes the user's
     * current club.
     */
    private var clubId: Long = 0L
    lateinit var toolbar: BrandAwareToolbar
    /**
     * Within this class it is only saved and restored.
     */
    var domain: String? = null
    /**
     * When true, setupToolbar shows an up arrow that triggers the activity's back handling.
     */
    var showHomeAsUp = false
    /**
     * When true, onCreateOptionsMenu switches the toolbar title to the big text style.
     */
    var hasBigTitle = false
    private val subscriptions = CompositeSubscription()

    /**
     * Whether this tab is rendered as the staff schedule
     */
    var isStaffSchedule = false

    init {
        useJavascriptInterface = true
    }

    override fun getLayoutResId(): Int {
        return R.layout.schedule_webview
    }

    override fun onItemSelected() {
        isVisible = true
        setupToolbar()

        if (!isStaffSchedule && isVisible) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
        }
    }

    override fun onItemClicked() {}

    override fun onItemDisplayed() {}

    fun onItemLongClicked() {}

    override fun onItemUnselected() {
        isVisible = false
    }

    override fun setItemTitle(title: String) {}

    override fun onItemReselected() {
        isVisible = true

        getWebView().reload()
    }

    override fun getUrl(): String {
        // A local copy lets the null and empty check smart-cast the mutable property.
        val classesLinkNonUNull = classesLink
        if (classesLinkNonUNull.isNullOrEmpty()) {
            Logger.recordMessage("Empty classes link for club : " + VelratoAppBase.prefs.getPrimaryClubId())
            return ""
        }

        var url = classesLinkNonUNull
        weekPath?.let {
            if (it.isNotEmpty()) {
                // The week path goes before the query string, if there is one
                val searchCharacterIndex = url.indexOf('?')
                if (searchCharacterIndex != -1) {
                    val frontHalf = url.substring(0, searchCharacterIndex)
                    val backHalf = url.substring(searchCharacterIndex)
                    url = frontHalf + it + backHalf
                } else {
                    url += it
                }
            }
        }

        eventType?.let {
            if (it.isNotEmpty()) {
                // Always joined with '&', so an eventType of "x" adds "&event_type=x" after the
                // existing query.
                url += String.format("&event_type=%s", eventType)
            }
        }

        // The relative URL assembled above is turned into the final address here.
        return autologinUrlGenerator.buildAutologinUrl(url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)

        // On class detail pages, the script reads the value attribute of the element with id
        // class_name and hands it to window.INTERFACE.getClassName.
        if (url.contains("classes/class")) {
            view.loadUrl("javascript:window.INTERFACE.getClassName(document.getElementById('class_name').getAttribute('value'));")
        }
    }

    fun setupToolbar() {
        (activity as AppCompatActivity).setSupportActionBar(toolbar)

        val actionBar = (activity as AppCompatActivity).supportActionBar
        if (isStaffSchedule) {
            actionBar?.setTitle(R.string.staff_schedule)
        } else {
            actionBar?.setTitle(R.string.schedule)
        }

        if (showHomeAsUp) {
            actionBar?.setHomeButtonEnabled(true)
            actionBar?.setDisplayHomeAsUpEnabled(true)
            actionBar?.setDisplayShowHomeEnabled(true)
            toolbar.setNavigationOnClickListener { (activity as AppCompatActivity).onBackPressed() }
        }

        // Needed so onCreateOptionsMenu runs and the date-picker item appears.
        setHasOptionsMenu(true)
    }

    override fun onTitleChanged(newTitle: String) {
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.title = newTitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this).inject(this)

        val backStackSubscription = fragmentBackStackHandlerBus.subscribe {
            (it as? Subscription)?.let { subscription -> subscriptions.add(subscription) }
        }

        subscriptions.add(backStackSubscription)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The menu is inflated straight into the toolbar rather than into the passed menu.
        toolbar.inflateMenu(R.menu.menu_club_events)

        if (hasBigTitle) {
            toolbar.setTitleTextAppearance(activity, R.style.Widget_Virtuagym_Toolbar_Title_Big)
        }

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // On recreation the saved state wins. Otherwise a fresh link is built, so a clubId of 5
        // gives "/classes?in_app=1&pref_club=5&single_club=1".
        if (savedInstanceState != null) {
            classesLink = savedInstanceState.getString(EXTRA_CLASSES_LINK)
            weekPath = savedInstanceState.getString(EXTRA_SPECIFIC_DATE)
            selectedDate = savedInstanceState.getSerializable(EXTRA_SELECTED_DATE) as Timestamp?
            eventType = savedInstanceState.getString(EXTRA_EVENT_TYPE)
            clubId = savedInstanceState.getLong(EXTRA_CLUB_ID)
            domain = savedInstanceState.getString(EXTRA_DOMAIN)
        } else {
            if (clubId == 0L) {
                clubId = userDetails.currentClubId
            }
            classesLink = "/classes?in_app=1&pref_club=${clubId}&single_club=1"
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptions.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.datepicker) {
            val viewToShowOn = getWebView()
            // The calendar starts at the previously chosen date, or at the current time if none
            // was chosen.
            val initDate = selectedDate ?: Timestamp.Factory.now()
            val fragment = MonthCalendarBottomSheetFragment.newInstance(
                initDate
            ) { newDate: Timestamp ->
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ROOT)
                val datePath = formatter.format(newDate.toDate())
                weekPath = "/week/$datePath"
                selectedDate = newDate
                // getUrl always starts again from the unchanged classesLink, so a new date
                // replaces the previous week path instead of stacking onto it.
                val url = getUrl()
                getWebView().loadUrl(url)
            }

            // The sheet is shown anchored on the web view.
            fragment.showBottomSheet(viewToShowOn)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()

        if (!isStaffSchedule && isVisible) {
            analyticsInteractor.trackScreen(AnalyticsScreen.SCHEDULE_WEB)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // These keys match the ones read back in onCreateView.
        super.onSaveInstanceState(outState)
        outState.putString(EXTRA_CLASSES_LINK, classesLink)
        outState.putString(EXTRA_SPECIFIC_DATE, weekPath)
        outState.putSerializable(EXTRA_SELECTED_DATE, selectedDate)
        outState.putString(EXTRA_EVENT_TYPE, eventType)
        outState.putString(EXTRA_DOMAIN, domain)
        outState.putLong(EXTRA_CLUB_ID, clubId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)

        setupToolbar()
    }

    companion object {
        const val EXTRA_CLASSES_LINK = "extra_classes_link"
        const val EXTRA_SPECIFIC_DATE = "extra_specific_date"
        const val EXTRA_SELECTED_DATE = "extra_selected_date"
        const val EXTRA_EVENT_TYPE = "extra_event_type"
        const val EXTRA_CLUB_ID = "extra_club_id"
        const val EXTRA_DOMAIN = "extra_domain"
    }
}
