/*
 * Shows a coach's view of one client's plan as a scrolling page of cards, a calendar widget, a tip
 * card and a confirmation banner, and acts as the view that its injected presenter drives. Views
 * are fetched through an id cache that lasts for one view lifetime and is emptied in
 * onDestroyView. Injection in onCreate must come before onViewCreated, which wires listeners and
 * padding and then registers this fragment with the presenter. onResume asks the presenter to
 * refresh content, show the tip and subscribe, and onPause clears the subscriptions of the
 * presenter and the cards.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.plan.view

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.confirmation.view.ConfirmationView
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.coach.client.detail.view.CoachClientDetailActivity
import velrato.android.virtuagym.presentation.screen.coach.client.plan.presenter.CoachClientPlanPresenter
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryModifiedActivitiesData
import velrato.android.virtuagym.presentation.widget.calendar.view.CalendarWidget
import velrato.android.virtuagym.presentation.widget.calendar.view.daypager.view.CalendarDayPageFragment
import velrato.android.virtuagym.presentation.widget.card.challenge.view.ChallengeCard
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCard
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.presentation.widget.card.nutrition.plan.view.NutritionPlanCard
import velrato.android.virtuagym.presentation.widget.discoverworkouts.view.WorkoutsCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class CoachClientPlanFragment : Fragment(), CoachClientPlanPresenter.View {

    @Inject
    lateinit var presenter: CoachClientPlanPresenter

    /**
     * Maps layout ids to views already found; it is emptied in onDestroyView so it never holds
     * views from a destroyed layout.
     */
    private val cachedViews: MutableMap<Int, View> = mutableMapOf()

    // Looks a view up in the fragment's layout once and keeps it until the view is destroyed.
    fun findCachedViewById(id: Int): View? {
        var cachedView = cachedViews[id]
        if (cachedView == null) {
            // With no fragment view yet, or an id missing from the layout, it returns null without
            // caching, so a later call after inflation still performs the lookup.
            cachedView = view?.findViewById(id) ?: return null
            cachedViews[id] = cachedView
        }
        return cachedView
    }

    override fun showEmptyState() {
        // Assumes the host is CoachClientDetailActivity; any other host throws ClassCastException
        // here.
        activity?.let { (it as CoachClientDetailActivity).presenter.toggleNavigation() }
    }

    override fun showContent() {
        (findCachedViewById(R.id.activate_coach_client_card) as ActivateCoachClientCard).refresh()
        (findCachedViewById(R.id.current_workout_card) as WorkoutsCard).refresh()
        (findCachedViewById(R.id.challenge_card) as ChallengeCard).refresh()
        (findCachedViewById(R.id.calendar_widget) as CalendarWidget).refresh()
        (findCachedViewById(R.id.nutrition_plan_card) as NutritionPlanCard).refreshVisibility()
    }

    override fun dismissOverlay() {
        val calendarWidgetTop = (findCachedViewById(R.id.calendar_widget) as CalendarWidget).y.toInt()
        // Scrolls so the calendar sits just under the action bar, clamped at 0: a calendar top of
        // 300 with a bar height of 168 gives 132, while a top of 100 gives 0 rather than -68.
        val scrollToY = Math.max(DEFAULT_VALUE, calendarWidgetTop - UIExtensionsUtils.getActionBarHeight(resources))

        (findCachedViewById(R.id.scroll_view) as NestedScrollView?)?.scrollTo(DEFAULT_VALUE, scrollToY)
    }

    override fun dismissAddDialog() {
        (findCachedViewById(R.id.calendar_widget) as CalendarWidget?)?.ignoreNextRefresh = true
    }

    override fun showActivityAdded(diaryData: DiaryModifiedActivitiesData, isStrengthEntry: Boolean) {
        (findCachedViewById(R.id.calendar_widget) as CalendarWidget).redirectTo(diaryData, isStrengthEntry)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        presenter.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated and onResume, which both use the lateinit presenter.
        Injector.fragmentComponent(this).inject(this)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coach_client_plan, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Without this, views from the old layout would be returned after a new view is created.
        cachedViews.clear()
    }

    override fun onPause() {
        // Subscriptions are cleared before super.onPause so no results arrive while paused;
        // onResume subscribes again through subscribeToSyncBus.
        presenter.subscriptions.clear()
        (findCachedViewById(R.id.confirmation_view) as ConfirmationView).resetState()

        (findCachedViewById(R.id.activate_coach_client_card) as ActivateCoachClientCard).presenter.subscriptions.clear()
        (findCachedViewById(R.id.challenge_card) as ChallengeCard).presenter.subscriptions.clear()
        (findCachedViewById(R.id.current_workout_card) as WorkoutsCard).cardPresenter
                .subscriptions
                .clear()

        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        with(presenter) {
            // presenter.view was set to this fragment in onViewCreated, which runs before
            // onResume, so this call comes back here.
            view.showContent()
            showTabTipIfNeeded()
            subscribeToSyncBus()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (findCachedViewById(R.id.swipe_refresh) as BrandAwareSwipeRefreshLayout).also {
            // The pull-to-refresh gesture goes to a MultiCallback built with this fragment;
            // hideLoading stops the spinner.
            it.setOnRefreshListener(MultiCallback(this, 9))
        }

        (findCachedViewById(R.id.confirmation_view) as ConfirmationView).also {
            it.setBottomMargin(R.dimen.bottom_navigation_confirmation_bottom_padding)
        }

        (findCachedViewById(R.id.scroll_view) as NestedScrollView).also {
            // Adds the navigation bar height to the existing bottom padding so the last card can
            // scroll clear of the bar, for example 16 px plus a 48 px bar gives 64 px.
            val paddingBottom = (findCachedViewById(R.id.scroll_view) as NestedScrollView).paddingBottom +
                    UIExtensionsUtils.getNavigationBarHeight(context!!)
            it.setPadding(it.paddingLeft, it.paddingTop, it.paddingRight, paddingBottom)
        }

        (findCachedViewById(R.id.calendar_widget) as CalendarWidget).also {
            it.listener = InitCalendarWidgetListener(this)
        }

        // Registers this fragment as the presenter's view, which onResume and the calendar
        // listener then call through.
        presenter.view = this
    }

    override fun showTabTip() {

        val onTabTipDismissedListener = object : TipCard.Listener {
            override fun onTipDismissed() {
                // fails early when the interactor was not injected
                presenter.tabTipPrefsInteractor
                // Writes false for the coach plan tab-tip key into VelratoAppBase.prefs when the
                // tip is dismissed.
                com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.putBoolean(
                        VelratoAppBase.prefs,
                        "coach.tab_tip_coach_plan_enabled",
                        false
                )
            }
        }

        (findCachedViewById(R.id.coach_tip_card) as TipCard).setContent(
                resources.getString(R.string.plan_tab_tip_title),
                resources.getString(R.string.plan_tab_tip_explanation),
                onTabTipDismissedListener
        )

        val numberDays = 1
        val fromHour = 5
        (findCachedViewById(R.id.coach_tip_card) as TipCard).setTipPosition(numberDays, fromHour)
    }

    override fun showMessage(confirmationText: String) {
        (findCachedViewById(R.id.confirmation_view) as ConfirmationView?)?.apply {
          // Does nothing when the confirmation view cannot be found, for example when no layout
          // exists.
          this.setTitle(confirmationText)
          this.show()
        }
    }

    override fun hideLoading() {
        (findCachedViewById(R.id.swipe_refresh) as BrandAwareSwipeRefreshLayout).isRefreshing = false
    }

    override fun refreshPlan() {
        (findCachedViewById(R.id.activate_coach_client_card) as ActivateCoachClientCard).let {
            // Hides the activate-client card instead of refreshing it.
            UIExtensionsUtils.hide(it)
        }
    }

    /**
     * Calls back through presenter.view rather than the fragment, so it reaches whatever view the
     * presenter currently holds.
     */
    private class InitCalendarWidgetListener(private val fragment: CoachClientPlanFragment) : CalendarDayPageFragment.Listener {

        override fun onNoContentActionClicked() {
            fragment.presenter.view.showEmptyState()
        }

        override fun onConfirmed(confirmationText: String) {
            fragment.presenter.run {
                // The confirmation is shown first, then all cards and the calendar are refreshed.
                showConfirmation(confirmationText)
                view.showContent()
            }
        }
    }

    companion object {
        /**
         * Used both as the horizontal scroll offset and as the lower bound of the vertical scroll
         * target.
         */
        private val DEFAULT_VALUE = 0
    }

}
