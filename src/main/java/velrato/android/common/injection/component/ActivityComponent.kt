/*
 * Declares a Dagger component, scoped with ActivityScope, whose methods each fill the @Inject
 * members of one activity passed in.
 */
package velrato.android.common.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ActivityScope
import velrato.android.common.presentation.screen.devsettings.view.DevSettingsActivity
import velrato.android.common.presentation.screen.grantaccess.view.GrantAccessSettingsActivity
import velrato.android.common.presentation.screen.pro.features.view.ProFeaturesActivity
import velrato.android.common.presentation.screen.pro.pricing.view.ProPricingActivity
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity

@ActivityScope
@Component
interface ActivityComponent {

    /**
     * Call this before the activity reads any injected field. Dagger injects only the members of
     * the parameter's declared type and its supertypes.
     */
    fun injectDevSettingsActivity(devSettingsActivity: DevSettingsActivity)

    fun injectWebPageActivity(webPageActivity: WebPageActivity)

    fun injectGrantAccessSettingsActivity(grantAccessSettingsActivity: GrantAccessSettingsActivity)

    fun injectProFeaturesActivity(proFeaturesActivity: ProFeaturesActivity)

    fun injectProPricingActivity(proPricingActivity: ProPricingActivity)
}
