/*
 * Chooses between launching the food tracker and opening its store listing by asking whether its
 * package is installed, using the injected activity. Both actions go through the injected external
 * action handler.
 */
package velrato.android.virtuagym.presentation.navigation

import android.app.Activity
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.navigation.ExternalActionHandler
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.dialog.becomepro.BecomeProController
import javax.inject.Inject

/**
 * Food is logged in the separate food tracker app: it is opened when installed, otherwise its
 * store listing is.
 */
class FoodAppNavigator @Inject constructor() {

    @Inject lateinit var externalActionHandler: ExternalActionHandler
    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var navigator: Navigator
    @Inject lateinit var activity: Activity
    @Inject lateinit var becomeProController: BecomeProController
    @Inject lateinit var userDetails: UserDetails

    fun openFoodApp() {
        // Checked on every call, so an install made between calls is picked up.
        if (ExternalActionHandler.isPackageInstalled(activity, FOOD_APP_PACKAGE)) {
            externalActionHandler.openApp(FOOD_APP_PACKAGE)
        } else {
            externalActionHandler.openStoreListing(FOOD_APP_PACKAGE)
        }
    }

    companion object {
        /**
         * The same package name drives both the install check and the launch or listing.
         */
        const val FOOD_APP_PACKAGE = "velrato.virtuagym.foodtracker"
    }
}
