/*
 * Shows the detail screen for one club member credit: the activity reads the credit from its
 * launch intent, injects its collaborators, builds an initial state and a view model, renders the
 * view model in Compose and then starts loading data. Editing is offered only when the member
 * holds the add-or-subtract-credits permission and the credit is not unlimited. Back presses go
 * through the view model's state, so an unsaved amount change opens a confirmation dialog instead
 * of closing. Injection must finish in onCreate before any injected field or the view model is
 * touched.
 */
package velrato.android.credit_history.screen.credits

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import velrato.android.coaching.domain.api.credit.requester.ClubMemberCreditApiRequester
import velrato.android.coaching.domain.db.permission.MemberPermissionsRepository
import velrato.android.coaching.domain.model.credit.ClubMemberCredit
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.memberpermission.MemberPermissionsOption
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.compose.theme.FitnessMaterialTheme
import velrato.android.credit_history.injection.component.CreditHistoryActivityComponent
import velrato.android.credit_history.screen.credits.model.CreditDetailState
import velrato.android.credit_history.screen.credits.model.CreditDetailViewModel
import velrato.android.credit_history.screen.credits.view.CreditDetailNavigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class CreditDetailActivity : BaseActivity() {

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var clubCreditRequester: ClubMemberCreditApiRequester

    @Inject
    lateinit var dateFormatter: DateFormatter

    @Inject
    lateinit var memberPermissionsRepository: MemberPermissionsRepository

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var primaryColor: PrimaryColor

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var userDetails: UserDetails

    /**
     * Read once, on first access; the cast throws if the intent has no extra under this key or it
     * holds another type, so whoever starts this activity must supply it.
     */
    private val clubMemberCredit: ClubMemberCredit by lazy {
        intent.getSerializableExtra(EXTRA_CLUB_MEMBER_CREDIT) as ClubMemberCredit
    }

    /**
     * Assigned only in onCreate; onBackPressed reads it, so it must not be reached before onCreate
     * has run.
     */
    lateinit var viewModel: CreditDetailViewModel

    @SuppressLint("MissingSuperCall")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val component = CommonInjector.getComponentProvider()
            .getComponent(CreditHistoryActivityComponent::class, this) as CreditHistoryActivityComponent
        // Fills every @Inject field; the permission check and view model construction below depend
        // on it running first.
        component.inject(this)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        val hasPermission = memberPermissionsRepository.hasPermission(
            MemberPermissionsOption.ADD_OR_SUBTRACT_CREDITS
        )
        // Both conditions must hold: with the permission but an unlimited credit, isEditable is
        // false, and the amount cannot be changed.
        val isEditable = hasPermission && !clubMemberCredit.creditUnlimited
        val initialState = CreditDetailState.DEFAULT.copy(
            clubMemberCredit = clubMemberCredit,
            isAllowedToChangeCredits = isEditable,
            showEditorOnItems = userDetails.hasCoachingFeatures()
        )

        viewModel = CreditDetailViewModel(
            initialState,
            networkDetector,
            clubCreditRequester
        )
        setContent {
            FitnessMaterialTheme {
                CreditDetailNavigator(
                    viewModel,
                    dateFormatter,
                    primaryColor,
                    accentColor
                )
            }
        }
        // Loading starts after the UI is set, in a scope that is cancelled when the activity is
        // destroyed.
        lifecycleScope.launch {
            viewModel.loadData()
        }
    }

    override fun onResume() {
        super.onResume()
        analyticsInteractor.trackScreen(AnalyticsScreen.CLIENT_CREDIT_DETAIL)
    }

    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // Any nonzero pending change, such as +2 or -1, shows the exit dialog; only a change of
        // exactly 0 closes the screen.
        if (viewModel.getState().creditAmountChange != 0) {
            viewModel.showDialog(CreditDetailViewModel.DialogState.EXIT_CONFIRMATION)
        } else {
            super.onBackPressed()
        }
    }

    override fun finish() {
        super.finish()
        // Placed in finish, so the slide-out animation plays on every close, whether from back or
        // from code.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    companion object {
        private const val EXTRA_CLUB_MEMBER_CREDIT = "extra_club_member_credit"
    }
}
