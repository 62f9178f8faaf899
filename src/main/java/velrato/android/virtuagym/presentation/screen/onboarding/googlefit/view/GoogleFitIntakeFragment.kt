/*
 * Onboarding step that shows a single Google Fit connection card, reusing the connection list's
 * view holder. onViewCreated runs injection first, then sets the title and subtitle, inflates the
 * layout, wraps it in the holder and binds the card. Only after that does it register itself as
 * the presenter's view. Card taps go to the presenter or its Google Fit interactor, and activity
 * results are forwarded there too.
 */
package velrato.android.virtuagym.presentation.screen.onboarding.googlefit.view

import android.content.Intent
import android.os.Bundle
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.presentation.screen.breadcrumbfragment.BreadCrumbFragment
import velrato.android.features.connections.domain.model.googlefit.GoogleFit
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.model.GoogleFitConnectionListItem
import velrato.android.virtuagym.presentation.screen.connectionoverview.externalconnection.view.GoogleFitConnectionItemDelegateAdapter
import velrato.android.virtuagym.presentation.screen.onboarding.googlefit.presenter.GoogleFitIntakePresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class GoogleFitIntakeFragment : BreadCrumbFragment(), GoogleFitIntakePresenter.View {

    @Inject
    lateinit var presenter: GoogleFitIntakePresenter

    @Inject
    lateinit var googleFit: GoogleFit

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Assigned in onViewCreated, so calling updateGoogleFitCard before that throws.
     */
    private lateinit var viewHolder: GoogleFitConnectionItemDelegateAdapter.ViewHolder

    override fun getAnalyticsScreen() = AnalyticsScreen.INTAKE_HEALTH_CONNECTION

    override fun bindViews() {
        // empty implementation
    }

    override fun initPresenter() {
        listener?.onBackClicked()
    }

    /**
     * Builds a fresh list item from the injected googleFit each time, so the card shows the
     * current connection state.
     */
    override fun updateGoogleFitCard() {
        viewHolder.bindItem(GoogleFitConnectionListItem(googleFit))
    }

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Has to run before any injected field is read below, since they are lateinit.
        Injector.fragmentComponent(this).inject(this)
        setTitle(R.string.intake_google_fit_title)
        setSubtitle(R.string.intake_google_fit_subtitle)

        val contentView = android.view.View.inflate(context, R.layout.fragment_intake_google_fit, null)
        setContentView(contentView)

        // The listener maps the card's buttons onto presenter and interactor actions.
        viewHolder = GoogleFitConnectionItemDelegateAdapter.ViewHolder(contentView, false, object : GoogleFitConnectionItemDelegateAdapter.Listener {
            // Reconfigures the fitness client, stores the connection as disabled in preferences,
            // then redraws the card through the presenter's view.
            override fun onDisableClicked() {
                presenter.googleFitInteractor.googleFitClient.configureFitness()
                SharedHelpers.putBoolean(VelratoAppBase.prefs, "google_fit.connection_enabled", false)
                presenter.view.updateGoogleFitCard()
            }

            override fun onGoogleSignInClicked() {
                presenter.onGoogleFitConnectButtonClicked()
            }

            override fun onTipClicked() {
                // empty implementation
            }
        })

        // Binds the card once before the presenter can call back.
        updateGoogleFitCard()

        // Set last so presenter callbacks only reach a fully built screen.
        presenter.view = this
    }

    override fun onResume() {
        super.onResume()
        // Tracked on every resume, not only on first creation.
        analyticsInteractor.trackScreen(AnalyticsScreen.INTAKE_HEALTH_CONNECTION)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the request and result codes are forwarded; the data intent is not passed on.
        presenter.googleFitInteractor.onActivityResult(requestCode, resultCode)
    }
}
