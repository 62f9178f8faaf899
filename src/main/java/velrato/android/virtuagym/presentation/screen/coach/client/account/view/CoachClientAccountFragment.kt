/*
 * Fragment that serves as the presenter's View for a client's account. Dependencies are injected
 * in onCreate, and the presenter is bound to this fragment in onViewCreated. While the fragment is
 * resumed, a sync-finished subscription redraws the cards. The presenter drives progress, dialogs
 * and content visibility through the View callbacks below, and the fragment closes its activity
 * when asked to finish.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.account.view

import velrato.android.common.presentation.widget.card.base.BaseCardView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.show
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.CoachClientAccountPresenter
import velrato.android.virtuagym.presentation.screen.coach.client.account.presenter.CoachClientAccountSyncFinishedAction
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * The account tab of a coach's client: the client's details, contact, Pro status and connection,
 * and unsubscribing the client. Reloads after each client sync.
 */
class CoachClientAccountFragment : Fragment(), CoachClientAccountPresenter.View {

    @Inject lateinit var presenter: CoachClientAccountPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var dimensionConverter: DimensionConverter
    @Inject lateinit var userDetails: UserDetails

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs in onCreate, so the lateinit fields are set before onViewCreated reads
        // presenter.
        Injector.fragmentComponent(this).inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_coach_client_account, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is bound here, before onResume adds any subscription, so presenter callbacks
        // always find a view.
        presenter.view = this
        view.findViewById<View>(R.id.unsubscribe_button).setOnClickListener {
            // Network is checked before the presenter is asked to unsubscribe; when offline, only
            // the dialog shows and no request starts.
            if (presenter.networkDetector.isConnected()) {
                presenter.unsubscribeClient()
            } else {
                showNetworkRequiredDialog()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Subscribed in onResume and removed in onPause, so sync results only reach a visible
        // fragment; each resume adds a fresh action.
        presenter.subscriptions.add(SyncBus.subscribeSyncFinished(CoachClientAccountSyncFinishedAction(presenter)))
        // Reloading on every resume covers syncs that finished while paused, since no action was
        // listening then.
        reloadData()
    }

    override fun onPause() {
        super.onPause()
        // clear() rather than unsubscribe() keeps the composite usable for the next onResume.
        presenter.subscriptions.clear()
    }

    override fun hideProgress() {
        // view is null before onCreateView and after onDestroyView; the safe calls turn these
        // callbacks into no-ops then.
        view?.findViewById<View>(R.id.loader)?.hide()
    }

    override fun showProgress() {
        view?.findViewById<View>(R.id.loader)?.show()
    }

    override fun finish() {
        activity?.finish()
    }

    override fun hideContent() {
        view?.findViewById<View>(R.id.content)?.hide()
    }

    override fun reloadData() {
        // Content is shown again here, undoing any earlier hideContent.
        view?.findViewById<View>(R.id.content)?.show()
        // The cards read the synced client again.
        listOf(R.id.client_info_card, R.id.contact_info_card, R.id.pro_status_card, R.id.disconnect_client_card)
            .forEach { view?.findViewById<BaseCardView>(it)?.refreshVisibility() }
    }

    override fun showNetworkRequiredDialog() {
        dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
    }

    /**
     * Each failure has its own string resource; the presenter picks which of these callbacks fits
     * the outcome.
     */
    override fun showUnsubscribeError() {
        dialogFactory.createMessageDialogFromResource(R.string.error).show()
    }

    override fun showFinancialError() {
        dialogFactory.createMessageDialogFromResource(R.string.coach_client_unsubscribe_financial_error).show()
    }

    override fun showSyncError() {
        dialogFactory.createMessageDialogFromResource(R.string.error_server_timeout).show()
    }

    override fun refreshView() {
        // requestLayout asks for a new layout pass, so cards whose visibility changed are measured
        // again.
        view?.requestLayout()
    }

    /**
     * The string is used as the dialog's message text itself, unlike the other dialogs, which load
     * a string resource.
     */
    override fun showMessage(messageRes: String) {
        dialogFactory.createMessageDialog(messageRes).show()
    }
}
