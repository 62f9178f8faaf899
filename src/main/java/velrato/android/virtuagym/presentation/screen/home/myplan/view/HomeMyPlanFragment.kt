/*
 * Runs the plan tab of the home screen: a fragment that holds a calendar widget, a habits week
 * overview, a challenge card and a confirmation view, and serves as the view of
 * HomeMyPlanPresenter and as a bottom-navigation item of HomeActivity. Injection happens in
 * onCreate. onViewCreated wires the toolbar, the swipe refresh and the calendar listener, then
 * hands the fragment to the presenter as its view. Each onResume replays a pending redirect, sets
 * the plan menu, reloads and subscribes to activity sync events, and onPause clears those
 * subscriptions again. Tab selection sets isFabShown, which gates the screen analytics and widget
 * refresh in onResume.
 */
package velrato.android.virtuagym.presentation.screen.home.myplan.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.extensions.applyStatusBarPadding
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.base.OkDialog
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.common.presentation.widget.toolbar.BrandAwareToolbar
import velrato.android.features.habits.presentation.dialog.HabitIntroductionDialog
import velrato.android.features.habits.presentation.widget.habitsweekoverview.view.HabitsWeekOverviewWidget
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryViewType
import velrato.android.virtuagym.presentation.screen.home.myplan.presenter.HomeMyPlanPresenter
import velrato.android.virtuagym.presentation.screen.home.myplan.presenter.HomeMyPlanActivitySyncFinishedAction
import velrato.android.virtuagym.presentation.screen.home.overview.view.HomeActivity
import velrato.android.virtuagym.presentation.screen.myplan.view.MyPlanActivity
import velrato.android.virtuagym.presentation.widget.bottomnavigation.model.BottomNavigationItem
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeCard
import velrato.android.virtuagym.presentation.widget.navigationfab.BrandAwareNavigationFab
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class HomeMyPlanFragment : Fragment(), HomeMyPlanPresenter.View, BottomNavigationItem.BottomNavItemView {

    /**
     * The fragment's own subscriptions, emptied in onPause with clear() rather than unsubscribe(),
     * so the composite can still accept new subscriptions afterwards.
     */
    val subscriptions = CompositeSubscription()
    /**
     * True from onItemSelected until onItemUnselected and returned by isShown; it starts false, so
     * onResume skips analytics and widget refresh until the tab has been selected once.
     */
    var isFabShown: Boolean = false
    /**
     * Read only in onCreateOptionsMenu; showMyPlanMenu and clearMyPlan flip it and invalidate the
     * options menu so the item's visibility is rebuilt.
     */
    var isMyPlanMenuVisible = false
    /**
     * Set by showUserName or, as a fallback, by setupToolbar; readers check isInitialized first,
     * because reading a lateinit before assignment throws.
     */
    lateinit var actionBarTitle: String
    /**
     * Consumed once by the next onResume, which passes it to the presenter and nulls it;
     * clearDiaryData drops it without use.
     */
    var pendingRedirectData: CalendarWidget.RedirectData? = null

    @Inject
    lateinit var presenter: HomeMyPlanPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var permissionRequester: PermissionRequester

    /**
     * Selecting the tab reinstalls this fragment's toolbar and status bar style, shows the host's
     * floating button and marks the tab as shown.
     */
    override fun onItemSelected() {
        setupToolbar()

        (activity as BaseActivity?)?.setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        isFabShown = true
        activity?.let {
            // Assumes the host is HomeActivity, which owns fab_button; clearing the animation
            // first stops a running hide animation from overriding show().
            val fab = (it as HomeActivity).findViewById<BrandAwareNavigationFab>(R.id.fab_button)
            fab.clearAnimation()
            fab.show()
        }

        // The presenter is injected only in onCreate, so selection can arrive before injection;
        // the guard avoids reading the lateinit too early.
        if (::presenter.isInitialized) {
            presenter.onMyPlanSelected()
        }
    }

    override fun onItemDisplayed() { }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_home_my_plan, container, false)
    }

    override fun isShown(): Boolean {
        return isFabShown
    }

    override fun setItemTitle(title: String) { }

    override fun onItemClicked() { }

    /**
     * Leaving the item hides the FAB and marks the tab as not shown, which suppresses the
     * analytics and widget refresh in onResume.
     */
    override fun onItemUnselected() {
        isFabShown = false
        activity?.let {
            val fab = (it as HomeActivity).findViewById<BrandAwareNavigationFab>(R.id.fab_button)
            fab.clearAnimation()
            UIExtensionsUtils.hide(fab)
        }
    }

    override fun onItemReselected() {
        // Reselecting the current tab scrolls its content back to the top.
        view?.findViewById<NestedScrollView>(R.id.scroll_view)?.scrollTo(0, 0)
    }

    /**
     * The my_plan item's visibility follows isMyPlanMenuVisible; if the item is absent from the
     * menu, findItem returns null and nothing changes.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        requireView().findViewById<BrandAwareToolbar>(R.id.toolbar).inflateMenu(R.menu.menu_my_plan)
        val menuItem = menu.findItem(R.id.my_plan)
        menuItem?.setVisible(isMyPlanMenuVisible)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun openFabMenu() {
        activity?.let {
            (it as HomeActivity).presenter.toggleNavigationFab()
        }
    }

    /**
     * Picks the non-fitness wording only for DiaryViewType.NON_FITNESS; any other value gets the
     * fitness title and text.
     */
    override fun showDiaryViewType(contentView: Int) {
        val titleRes = if (contentView == DiaryViewType.NON_FITNESS) R.string.notifications_non_fitness_allow_dialog_title else R.string.notifications_fitness_allow_dialog_title
        val textRes = if (contentView == DiaryViewType.NON_FITNESS) R.string.notifications_non_fitness_allow_dialog_text else R.string.notifications_fitness_allow_dialog_text
        val dialog = dialogFactory.createPromptDialogWithIcon(titleRes, textRes, R.string.allow, R.string.cancel)
        dialog.okCancelListener = object : OkCancelDialog.Listener {
            override fun onCancelClicked(dialog: Dialog?) {
                // The "notification_permission" preference records the outcome: cancelling here
                // and a denial from the system request both store "permanently_denied", and only a
                // grant stores "granted".
                VelratoAppBase.prefs.setString("notification_permission", "permanently_denied")
                dialog?.cancel()
            }

            override fun onOkClicked(dialog: Dialog?) {
                dialog?.dismiss()

                permissionRequester.requestNotificationPermission(
                        requireContext(),
                        { VelratoAppBase.prefs.setString("notification_permission", "granted") },
                        { VelratoAppBase.prefs.setString("notification_permission", "permanently_denied") })
            }
        }
        dialog.show()
    }

    /**
     * Clearing presenter.subscriptions removes the sync subscription added in onResume, so each
     * resume holds exactly one; the confirmation view and the challenge card's subscriptions are
     * reset too.
     */
    override fun onPause() {
        super.onPause()
        subscriptions.clear()
        presenter.subscriptions.clear()
        requireView().findViewById<ConfirmationView>(R.id.confirmation_view).resetState()
        requireView().findViewById<ChallengeCard>(R.id.challenge_card).presenter.subscriptions.clear()
    }

    /**
     * Builds the toolbar title as the greeting resource, a space, then greeting, plus a trailing
     * comma when hasName; with greeting "Alex" and hasName true it gives "<greeting> Alex,", and
     * with "" and false it gives "<greeting> ".
     */
    override fun showUserName(greeting: String, hasName: Boolean) {
        // resources throws IllegalStateException when the fragment is detached; the catch leaves
        // the title unchanged in that case.
        try {
            val titleToDisplay = StringBuilder()
            titleToDisplay.append(resources.getString(R.string.greeting))
            titleToDisplay.append(" ")
            titleToDisplay.append(greeting)
            if (hasName) {
                titleToDisplay.append(",")
            }
            actionBarTitle = titleToDisplay.toString()
            (activity as BaseActivity).supportActionBar?.setTitle(actionBarTitle)
        } catch (illegalStateException: IllegalStateException) { }
    }

    /**
     * Only runs with both an activity and a view, installs this fragment's toolbar as the
     * activity's support action bar and applies the title, using the calendar string until a user
     * name has arrived.
     */
    fun setupToolbar() {
        if (activity != null && view != null) {
            if (!::actionBarTitle.isInitialized) {
                actionBarTitle = resources.getString(R.string.calendar)
            }
            val baseActivity = activity as BaseActivity
            baseActivity.setSupportActionBar(view?.findViewById<BrandAwareToolbar>(R.id.toolbar))
            baseActivity.supportActionBar?.setTitle(actionBarTitle)
            requireView().findViewById<BrandAwareToolbar>(R.id.toolbar).applyStatusBarPadding()
        }
    }

    /**
     * The OK button notifies the presenter before dismissing, so the presenter hears of the
     * confirmation even if dismissal fails.
     */
    override fun showHabitsCard() {
        val okClickedListener = object : OkDialog.OkClickedListener {
            override fun onOkClicked(dialog: Dialog?) {
                presenter.onHabitIntroductionConfirmed()
                dialog?.dismiss()
            }
        }

        activity?.let { activity ->
            val fragment = HabitIntroductionDialog(okClickedListener)
            // show() throws IllegalStateException when the fragment manager has already saved
            // state; the dialog is then skipped.
            try {
                val transaction = activity.supportFragmentManager.beginTransaction()
                fragment.show(transaction, "habit_introduction")
            } catch (illegalStateException: IllegalStateException) {
            }
        }
    }

    override fun showMyPlanMenu() {
        isMyPlanMenuVisible = true
        activity?.invalidateOptionsMenu()
    }

    override fun hideHabitsSubtitle() {
        view?.findViewById<TextView>(R.id.habits_subtitle)?.let {
            UIExtensionsUtils.hide(it)
        }
    }

    /**
     * The habits widget's presence works as the check that the view exists, after which the
     * calendar, habits and challenge card are all refreshed.
     */
    override fun refreshWidgets() {
        if (view?.findViewById<HabitsWeekOverviewWidget>(R.id.habits_week_overview) != null) {
            requireView().findViewById<CalendarWidget>(R.id.calendar_widget).refresh()
            requireView().findViewById<HabitsWeekOverviewWidget>(R.id.habits_week_overview).presenter.loadHabits()
            requireView().findViewById<ChallengeCard>(R.id.challenge_card).refresh()
        }
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu; injection here fills
     * presenter, dialogFactory and permissionRequester before any view callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        Injector.getComponent(this).inject(this)
    }

    override fun showConfirmation(confirmationText: String) {
        val confirmationView = view?.findViewById<ConfirmationView>(R.id.confirmation_view)
        if (confirmationView != null) {
            confirmationView.setTitle(confirmationText)
            confirmationView.show()
        }
    }

    override fun refreshHabits() {
        view?.findViewById<HabitsWeekOverviewWidget>(R.id.habits_week_overview)?.presenter?.loadHabits()
    }

    fun showHabitsSubtitle() {
        view?.findViewById<TextView>(R.id.habits_subtitle)?.let { UIExtensionsUtils.show(it) }
    }

    /**
     * requireView throws if the view is gone, so this must only be called while the view exists.
     */
    override fun redirectTo(diaryData: DiaryModifiedActivitiesData, openMonthView: Boolean) {
        requireView().findViewById<CalendarWidget>(R.id.calendar_widget).redirectTo(diaryData, openMonthView)
    }

    /**
     * The my_plan item logs a click and opens MyPlanActivity through the presenter's navigator
     * with a push-in transition; returning true marks the item as handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.my_plan) {
            presenter.analyticsInteractor.trackEvent(AnalyticsEvent.ACTION_MY_PLAN_CLICK, null)
            val navigator = presenter.navigator
            navigator.startActivityWithTransition(Intent(navigator.activity, MyPlanActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
            return true
        } else {
            return super.onOptionsItemSelected(item)
        }
    }

    /**
     * The order matters: a pending redirect reaches the presenter before reload, and loading is
     * hidden before the reload.
     */
    override fun onResume() {
        super.onResume()
        val redirectData = pendingRedirectData
        if (redirectData != null) {
            presenter.onRedirect(redirectData)
            pendingRedirectData = null
        }
        presenter.view.hideLoading()
        // The plan menu is shown if any one of calendar, habits or challenges is enabled for the
        // club, and hidden only when all three are off.
        if (presenter.clubFeatures.isActivityCalendarEnabled() || presenter.clubFeatures.isHabitsEnabled() || presenter.clubFeatures.isChallengesEnabled()) {
            presenter.view.showMyPlanMenu()
        } else {
            presenter.view.clearMyPlan()
        }
        presenter.reload()

        // Subscribes for sync-finished events of the ACTIVITY kind; stored in
        // presenter.subscriptions so the next onPause drops it.
        val subscription = SyncBus.subscribeSyncFinished(HomeMyPlanActivitySyncFinishedAction(presenter, CommonSyncTimestampTracker.Options.ACTIVITY))
        presenter.subscriptions.add(subscription)

        // Screen analytics and widget refresh fire only while this tab is the shown one.
        if (presenter.view.isShown()) {
            presenter.analyticsInteractor.trackScreen(AnalyticsScreen.HOME_CALENDAR)
        }

        if (presenter.view.isShown()) {
            presenter.view.refreshWidgets()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()

        // toInt() truncates the pixel dimension.
        val extraTopMargin = resources.getDimension(R.dimen.input_spacing).toInt()
        val swipeRefreshLayout = view.findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)
        // Shifts both ends of the refresh spinner's travel by the same spacing; with start 0, end
        // 64 and spacing 16 the spinner runs from 16 to 80.
        swipeRefreshLayout.setProgressViewOffset(false, swipeRefreshLayout.progressViewStartOffset + extraTopMargin, swipeRefreshLayout.progressViewEndOffset + extraTopMargin)
        swipeRefreshLayout.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { presenter.reload() })

        val confirmationView = view.findViewById<ConfirmationView>(R.id.confirmation_view)
        confirmationView.setBottomMargin(R.dimen.bottom_navigation_confirmation_bottom_padding)

        // A calendar empty-state action is logged as a FAB menu click with method
        // "empty_state_button" before the FAB menu opens.
        view.findViewById<CalendarWidget>(R.id.calendar_widget).listener = object : CalendarDayPageFragment.Listener {
            override fun onNoContentActionClicked() {
                val builder = AnalyticsParameterBuilder()
                builder.putParameter(AnalyticsParameterEvent.METHOD, "empty_state_button")
                presenter.analyticsInteractor.trackEvent(AnalyticsEvent.ACTION_FAB_MENU_CLICKED, builder.parameters)
                presenter.view.openFabMenu()
            }

            // After a confirmed action the presenter reloads and shows the confirmation, and the
            // calendar and habits are refreshed through presenter.view.
            override fun onConfirmed(confirmationText: String) {
                presenter.reload()
                presenter.showConfirmation(confirmationText)
                presenter.view.refreshCalendar()
                presenter.view.refreshHabits()
            }
        }

        // presenter.view is set last, after the listeners, and must be set before onResume reads
        // it; the listener resolves presenter.view only when an event fires.
        presenter.view = this
        refreshHabits()
        refreshCalendar()
    }

    /**
     * Hides only the plan menu item; the widgets on screen stay.
     */
    override fun clearMyPlan() {
        isMyPlanMenuVisible = false
        activity?.invalidateOptionsMenu()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Both loading methods act on the swipe refresh spinner and do nothing once the view is gone.
     */
    override fun hideLoading() {
        view?.findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)?.setRefreshing(false)
    }

    override fun showLoading() {
        view?.findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)?.setRefreshing(true)
    }

    // A failed sync leaves the calendar to show what is stored, or its own no-content state.
    override fun showEmptyState() = refreshCalendar()

    /**
     * Dropping the pending redirect stops the next onResume from sending the presenter to stale
     * diary data.
     */
    override fun clearDiaryData() {
        pendingRedirectData = null
    }

    /**
     * Counts as active only while attached and while the view exists, so the view must not be
     * destroyed yet.
     */
    override fun isViewActive(): Boolean = isAdded && view != null

    // The layout has no separate name placeholder: the toolbar shows the bare greeting until the
    // name is set.
    override fun showNamePlaceholder() = showUserName("", false)

    override fun hideNamePlaceholder() {}

    override fun refreshCalendar() {
        view?.findViewById<CalendarWidget>(R.id.calendar_widget)?.refresh()
    }

    /**
     * Scrolls so the calendar's top sits just below the status bar, clamped at 0; with the
     * calendar at y 120 and a 60 px status bar it scrolls to 60, and with y 40 it scrolls to 0.
     */
    fun scrollToCalendar() {
        // y is taken relative to the widget's parent, so the offset is correct only if that parent
        // is the scroll view's content.
        val yCalendarPosition = requireView().findViewById<CalendarWidget>(R.id.calendar_widget).y.toInt()
        val scrollTo = Math.max(0, yCalendarPosition - UIExtensionsUtils.getStatusBarHeight(resources))
        view?.findViewById<NestedScrollView>(R.id.scroll_view)?.scrollTo(0, scrollTo)
    }

    companion object
}
