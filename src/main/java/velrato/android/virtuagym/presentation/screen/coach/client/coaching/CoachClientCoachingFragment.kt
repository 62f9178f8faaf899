/*
 * Shows the coaching tab for a coach's selected client: a tip card, an intake card and a medical
 * card. Pull-to-refresh enqueues a selected-client sync. While the fragment is resumed, SyncBus
 * events end the refresh spinner, and a finished sync also reloads both cards through their
 * presenters. Subscriptions are added in onResume and cleared in onPause, so each resume holds one
 * set of them.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.coaching

import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.getNavigationBarHeight
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.widget.swiperefreshlayout.BrandAwareSwipeRefreshLayout
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.domain.prefs.TabTipPrefsInteractor
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.view.IntakeCard
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.medical.view.MedicalCard
import velrato.android.virtuagym.presentation.screen.coach.client.detail.presenter.CoachClientSyncFinishedAction
import velrato.android.virtuagym.presentation.widget.card.coach.tabtip.TipCard
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

import rx.subscriptions.CompositeSubscription

class CoachClientCoachingFragment : Fragment() {

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var tabTipPrefsInteractor: TabTipPrefsInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    val subscriptions = CompositeSubscription()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_coach_client_info, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener calls the refreshCoachingData lambda property, which is declared further
        // down but is already set because property initializers run at construction.
        requireView().findViewById<BrandAwareSwipeRefreshLayout>(R.id.swipe_refresh).setOnRefreshListener { refreshCoachingData() }
        val scrollView = requireView().findViewById<NestedScrollView>(R.id.scroll_view)
        // Adds the navigation bar height to the layout's own bottom padding. The view is inflated
        // anew each time, so recreating the view does not stack the extra padding.
        scrollView.setPadding(
                scrollView.paddingLeft,
                scrollView.paddingTop,
                scrollView.paddingRight,
                scrollView.paddingBottom + requireContext().getNavigationBarHeight(),
        )
        // Once the tip has been dismissed, the card is neither filled nor positioned and keeps its
        // layout defaults.
        if (!tabTipPrefsInteractor.isTabTipEnabled("coach.tab_tip_coach_coaching_enabled")) return
        requireView().findViewById<TipCard>(R.id.coach_tip_card).setContent(
            resources.getString(R.string.coaching_tab_tip_title),
            resources.getString(R.string.coaching_tab_tip_explanation),
            object : TipCard.Listener {
                override fun onTipDismissed() {
                    // Uses the same key as the check above, so after dismissal the tip is skipped
                    // on every later view creation.
                    tabTipPrefsInteractor.setTabTipEnabled("coach.tab_tip_coach_coaching_enabled", false)
                }
            },
        )
        requireView().findViewById<TipCard>(R.id.coach_tip_card).setTipPosition(4, 5)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // clear unsubscribes the current subscriptions but keeps the CompositeSubscription usable
        // for the adds in the next onResume. Sync events that arrive while the fragment is paused
        // are not handled here.
        subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()

        // Only a finished sync reloads the cards. Connection and HTTP errors just stop the spinner
        // and leave the earlier data on screen.
        subscriptions.add(SyncBus.subscribeSyncFinished(object : CoachClientSyncFinishedAction() {
            override fun onSyncFinished() {
                stopRefreshing()
                refreshMedicalCards()
            }
        }))
        subscriptions.add(SyncBus.subscribeNoConnectionError { stopRefreshing() })
        subscriptions.add(SyncBus.subscribeHttpError { stopRefreshing() })
        // Reloads the cards on every resume, whether or not a sync has run.
        refreshMedicalCards()
    }

    private val refreshCoachingData = {
        startSync()
    }

    private fun startSync() {
        // The outcome of this sync reaches the fragment only through the SyncBus subscriptions
        // made in onResume.
        syncWorkerManager.enqueueSync(FitnessSyncWorkerType.COACH_SELECTED_CLIENT_SYNC.type)
    }

    /**
     * Uses requireView, so it may run only while the view exists. Its callers here are onResume
     * and the sync-finished callback, which is only subscribed between onResume and onPause.
     */
    fun refreshMedicalCards() {
        requireView().findViewById<IntakeCard>(R.id.intake_card).presenter.loadIntakeData()

        // The emergency contact fields are made visible and the no-contact message is hidden
        // before the reload, so each load starts from that layout rather than from the last
        // result.
        val medicalCard = requireView().findViewById<MedicalCard>(R.id.medical_card)

        (medicalCard.findViewCached(R.id.emergency_contact_name) as TextView).visible()
        (medicalCard.findViewCached(R.id.emergency_contact_phone) as TextView).visible()
        (medicalCard.findViewCached(R.id.no_emergency_contact_message) as TextView).gone()

        medicalCard.presenter.loadMedicalInfos()
    }

    fun stopRefreshing() {
        // Uses the nullable view, so a call made after the view is destroyed does nothing instead
        // of throwing.
        view?.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)?.run {
            isRefreshing = false
        }
    }

    companion object {

        @JvmField
        val initialTabIndex = 0
    }
}
