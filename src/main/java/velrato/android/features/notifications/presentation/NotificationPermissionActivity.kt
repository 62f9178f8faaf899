/*
 * Shows the notification permission prompt. In onCreate the activity injects its dependencies,
 * reads three user flags into an initial state, and builds a view model from that state and the
 * injected services. It then renders the same permission screen inside either the food or the
 * fitness theme. The back button is routed to the view model's skip instead of the default back
 * handling.
 */
package velrato.android.features.notifications.presentation

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.IHomeNavigator
import velrato.android.common.presentation.navigation.IProNavigator
import velrato.android.common.presentation.permission.PermissionRequester
import velrato.android.compose.theme.FitnessMaterialTheme
import velrato.android.compose.theme.FoodMaterialTheme
import velrato.android.features.notifications.injection.NotificationActivityComponent
import velrato.android.features.notifications.model.NotificationPermissionState
import javax.inject.Inject

@StabilityInferred(parameters = 0)
open class NotificationPermissionActivity : BaseActivity() {

    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var permissionRequester: PermissionRequester
    @Inject lateinit var proNavigator: IProNavigator
    @Inject lateinit var homeNavigator: IHomeNavigator
    @Inject lateinit var clubFeatures: ClubFeatures

    lateinit var viewModel: NotificationPermissionViewModel

    /**
     * super is not called, so the default back handling never runs; back only records a skip.
     */
    final override fun onBackPressed() {
        viewModel.skip()
    }

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // Must run before the next lines, because the lateinit fields they read are only set by
        // this inject call.
        CommonInjector.get<NotificationActivityComponent>(this).inject(this)

        val isFoodApp = userDetails.isFoodTrackerApp()
        val isUserPro = userDetails.isPro()
        val isInClub = userDetails.hasPrimaryClub()
        // The result starts as "none"; skip later swaps it for "skipped" while keeping the three
        // flags.
        val state = NotificationPermissionState(
            permissionResult = "none",
            isInFoodApp = isFoodApp,
            isUserPro = isUserPro,
            isInClub = isInClub,
        )
        // Built by hand rather than through a ViewModelProvider, so each onCreate, including one
        // after recreation, gets a new instance starting from "none".
        viewModel = NotificationPermissionViewModel(
            state = state,
            context = this,
            accentColor = accentColor,
            permissionRequester = permissionRequester,
            proNavigator = proNavigator,
            homeNavigator = homeNavigator,
            clubFeatures = clubFeatures,
        )

        setContent {
            // Only the theme wrapper depends on the app type; both branches show the same screen
            // with the same view model.
            if (isFoodApp) {
                FoodMaterialTheme {
                    NotificationPermissionScreen(viewModel)
                }
            } else {
                FitnessMaterialTheme {
                    NotificationPermissionScreen(viewModel)
                }
            }
        }
    }

    companion object
}
