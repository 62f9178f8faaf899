/*
 * Shows a member's visit history in a Compose screen and starts loading the visits as soon as the
 * activity is created. onCreate injects the dependencies and chooses whose visits to show: the
 * coached client's, or the member id stored in preferences. It then builds a VisitDetailViewModel
 * seeded with club, member and a start time of now, hands it to VisitDetailScreen, and launches
 * the first load. Each resume logs a screen view, and finishing plays a slide-out animation.
 */
package velrato.android.visit_history.screen.visits

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.api.visits.model.ClubMemberVisitsItemMapper
import velrato.android.common.domain.api.visits.requester.ClubMemberVisitsApiRequester
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.compose.theme.FitnessMaterialTheme
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import velrato.android.visit_history.injection.component.VisitHistoryActivityComponent
import velrato.android.visit_history.screen.visits.model.VisitDetailState
import velrato.android.visit_history.screen.visits.model.VisitDetailViewModel
import velrato.android.visit_history.screen.visits.view.VisitDetailScreen
import javax.inject.Inject
import kotlinx.coroutines.launch

class VisitDetailActivity : BaseActivity() {

    companion object

    @Inject
    lateinit var visitsApiRequester: ClubMemberVisitsApiRequester

    @Inject
    lateinit var visitsItemMapper: ClubMemberVisitsItemMapper

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    /**
     * Created directly in onCreate, so every new instance of the activity gets a fresh view model
     * and issues a new load.
     */
    lateinit var viewModel: VisitDetailViewModel

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the first read of userDetails below, because reading a
        // lateinit property before it is assigned throws.
        super.onCreate(savedInstanceState)
        (CommonInjector.componentProvider().getComponent(VisitHistoryActivityComponent::class, this) as VisitHistoryActivityComponent)
            .inject(this)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Coaches see their client's visits; otherwise the stored member id is used, falling back
        // to 0 when none is saved.
        val clientId =
            if (userDetails.hasCoachingFeatures()) {
                userDetails.getCoachClientMemberId()
            } else {
                SharedHelpers.getLong(VelratoAppBase.prefs, "member.member_id", 0L)
            }

        // Paging starts from the current time in millis, with all other fields taken from the
        // EMPTY state.
        viewModel = VisitDetailViewModel(
            state = VisitDetailState.EMPTY
                .copy(
                    clubId = userDetails.getCurrentClubId(),
                    memberId = clientId,
                    nextPageSyncFrom = Timestamp.now().toMillis()
                ),
            visitsRequester = visitsApiRequester,
            visitsItemMapper = visitsItemMapper
        )

        setContent {
            FitnessMaterialTheme {
                VisitDetailScreen(
                    viewModel = viewModel,
                    dateFormatter = dateFormatter,
                    primaryColor = primaryColor,
                    networkDetector = networkDetector
                )
            }
        }

        // Show the loader while the visits are loaded
        lifecycleScope.launch {
            // The loading flags are set before loadVisits so the screen shows the loader during
            // the request; the coroutine belongs to lifecycleScope and is cancelled when the
            // activity is destroyed.
            viewModel.setState(viewModel.getState().copy(isLoading = true, showLoader = true))
            viewModel.loadVisits()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to this screen logs another view.
        analyticsInteractor.trackScreen(AnalyticsScreen.VISITS_DETAIL)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that this pair of animations replaces the default exit
        // transition.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }
}
