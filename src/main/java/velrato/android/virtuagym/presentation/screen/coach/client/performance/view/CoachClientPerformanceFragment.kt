/*
 * Hosts the coach client performance screen, a column of cards in a swipe-to-refresh scroll view,
 * and serves as the presenter's View. onCreateView inflates the layout and injects the presenter.
 * onViewCreated wires the refresh listener, pads the scroll view and hides cards for club features
 * that are off. onResume refreshes the cards, checks the tab tip and subscribes to sync events.
 * onPause clears the subscriptions of the presenter and of every card except the progress card.
 * The View methods only change card visibility or the refresh spinner.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.performance.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.VelratoAppBase
import velrato.android.common.extensions.UIExtensionsUtils
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.features.progress.presentation.widget.card.view.ProgressCard
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.presentation.screen.coach.client.performance.presenter.CoachClientPerformancePresenter
import velrato.android.virtuagym.presentation.widget.card.bodycomposition.view.BodyCompositionCard
import velrato.android.virtuagym.presentation.widget.card.coach.activateclient.ActivateCoachClientCard
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.presentation.widget.card.history.view.HistoryCard
import velrato.android.virtuagym.presentation.widget.card.nutrition.history.view.NutritionHistoryCard
import velrato.android.virtuagym.presentation.widget.card.statistics.view.StatisticsCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class CoachClientPerformanceFragment : Fragment(), CoachClientPerformancePresenter.View {

    @Inject internal lateinit var presenter: CoachClientPerformancePresenter

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK reply to request code 10 is handled. Any other result leaves the screen
        // unchanged.
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            // resubscribe and hide the activate card after a successful result
            presenter.subscriptions.clear()
            presenter.subscribeToSyncBus()
            presenter.view.hideActivateCard()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_coach_client_performance, container, false)
        // Injection happens here, before onViewCreated reads presenter, so the lateinit presenter
        // is ready for every later lifecycle callback.
        Injector.fragmentComponent(this).inject(this)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()

        // Each card keeps its own presenter subscriptions. They are cleared here so no sync
        // callbacks reach them while paused, and onResume in this class resubscribes only the
        // screen presenter.
        presenter.subscriptions.clear()
        requireView().findViewById<NutritionHistoryCard>(R.id.nutrition_history_card).presenter.subscriptions.clear()
        // only checks that the progress card is present
        requireView().findViewById<ProgressCard>(R.id.progress_card)!!
        requireView().findViewById<HistoryCard>(R.id.history_card).presenter.subscriptions.clear()
        requireView().findViewById<StatisticsCard>(R.id.statistics_card).presenter.subscriptions.clear()
        // This card's presenter names its composite compositeSubscription instead of
        // subscriptions.
        requireView().findViewById<BodyCompositionCard>(R.id.body_composition_card).presenter.compositeSubscription.clear()
        requireView().findViewById<ActivateCoachClientCard>(R.id.activate_coach_client_card).presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        // The cards are refreshed before the tip check and the subscription, so they are current
        // even if no sync event arrives.
        presenter.view.refreshCards()
        presenter.showTabTipIfNeeded()
        presenter.subscribeToSyncBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val swipeRefreshLayout = requireView().findViewById(R.id.swipe_refresh) as BrandAwareSwipeRefreshLayout
        // The spinner started by a pull is turned off by hideRefreshing, which the presenter calls
        // when a sync finished event arrives.
        swipeRefreshLayout.setOnRefreshListener(MultiCallback(this, 8))

        // add extra padding to the bottom of the scroll view
        val scrollView = requireView().findViewById(R.id.scroll_view) as NestedScrollView
        // The current padding is read and increased, so this runs once per created view. For
        // example, 16 px of layout padding plus a 48 px bottom inset gives 64 px.
        val newBottomPadding = scrollView.getPaddingBottom() + UIExtensionsUtils.getBottomInset(requireContext())
        scrollView.setPadding(scrollView.getPaddingLeft(), scrollView.getPaddingTop(), scrollView.getPaddingRight(), newBottomPadding)

        val progressCard = requireView().findViewById(R.id.progress_card) as ProgressCard
        progressCard.setTargetDestination(ProgressCard.Destination.PROGRESS_OVERVIEW)

        // This is set before the feature checks below, which call through presenter.view, and
        // before onResume and the sync handler use it.
        presenter.view = this

        if (!presenter.clubFeatures.isActivityCalendarEnabled()) {
            presenter.view.hideHistoryCard()
        }

        // When the progress tracker is off, both the progress card and the body composition card
        // are hidden.
        if (!presenter.clubFeatures.isProgressTrackerEnabled()) {
            presenter.view.hideProgressCards()
        }
    }

    override fun showTabTip() {
        // Dismissing the tip stores false under the key the presenter reads, so later
        // showTabTipIfNeeded calls skip the tip.
        val listener = object : TipCard.Listener {
            override fun onTipDismissed() {
                // fails when the interactor was not injected
                presenter.tabTipPrefsInteractor
                SharedHelpers.putBoolean(VelratoAppBase.prefs, "coach.tab_tip_coach_performance_enabled", false)
            }
        }
        requireView().findViewById<TipCard>(R.id.coach_tip_card).setContent(
            resources.getString(R.string.performance_tab_tip_title),
            resources.getString(R.string.performance_tab_tip_explanation),
            listener)
        requireView().findViewById<TipCard>(R.id.coach_tip_card).setTipPosition(2, 5)
    }

    /**
     * Each card decides its own visibility. This runs on every resume and after every sync
     * finished event.
     */
    override fun refreshCards() {
        requireView().findViewById<NutritionHistoryCard>(R.id.nutrition_history_card).refreshVisibility()
        requireView().findViewById<ActivateCoachClientCard>(R.id.activate_coach_client_card).refreshVisibility()
        requireView().findViewById<ProgressCard>(R.id.progress_card).refreshVisibility()
        requireView().findViewById<HistoryCard>(R.id.history_card).refreshVisibility()
        requireView().findViewById<StatisticsCard>(R.id.statistics_card).refreshVisibility()
        requireView().findViewById<BodyCompositionCard>(R.id.body_composition_card).refreshVisibility()
    }

    override fun hideProgressCards() {
        UIExtensionsUtils.hide(requireView().findViewById<ProgressCard>(R.id.progress_card))
        UIExtensionsUtils.hide(requireView().findViewById<BodyCompositionCard>(R.id.body_composition_card))
    }

    override fun hideHistoryCard() {
        UIExtensionsUtils.hide(requireView().findViewById<HistoryCard>(R.id.history_card))
    }

    override fun hideRefreshing() {
        // This uses the nullable view rather than requireView, so a sync event that arrives after
        // the view is destroyed is ignored instead of throwing.
        view?.findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh)?.isRefreshing = false
    }

    override fun hideActivateCard() {
        UIExtensionsUtils.hide(requireView().findViewById<ActivateCoachClientCard>(R.id.activate_coach_client_card))
    }

    companion object {
        @JvmField val TAB_TIP_OFFSET_IN_DP = 0
    }
}
