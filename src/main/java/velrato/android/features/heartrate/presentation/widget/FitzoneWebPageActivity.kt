/*
 * Shows a web page and, when the conditions allow, adds a toolbar item that opens the zone named
 * in the launching intent and then closes the page. The item appears only for users with coaching
 * features, in clubs with Fitzone enabled, with the "feature.enable_fitzone_ant" preference on.
 * Fields come from HeartRateActivityComponent through injectDependencies, and the menu callbacks
 * read those lateinit fields.
 */
package velrato.android.features.heartrate.presentation.widget

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.screen.webpage.view.WebPageActivity
import velrato.android.features.heartrate.injection.HeartRateActivityComponent
import velrato.android.features.heartrate.presentation.navigation.IHeartRateNavigator
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class FitzoneWebPageActivity : WebPageActivity() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var navigator: IHeartRateNavigator

    /**
     * The factory returns a general component, which is cast here; a component of any other type
     * throws ClassCastException.
     */
    override fun injectDependencies() {
        (CommonInjector.factory.getComponent(HeartRateActivityComponent::class, this) as HeartRateActivityComponent).injectFitzoneWebPageActivity(this)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (userDetails.hasCoachingFeatures()) {
            // The preference defaults to false, so the item stays hidden until the key is set.
            if (clubFeatures.isFitzoneEnabled() && VelratoAppBase.prefs.getBoolean("feature.enable_fitzone_ant",
                    false)) {
                // The menu is inflated into the toolbar found by its ID, not into the Menu passed
                // to this callback.
                findViewById<Toolbar>(R.id.toolbar).inflateMenu(R.menu.menu_fitzone_ant)
            }
        }

        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_fitzone_ant) {
            // A missing extra becomes an empty string, which the navigator still receives.
            val zoneId = intent.getStringExtra(INTENT_EXTRA_ZONE_ID) ?: ""
            navigator.navigateToZone(zoneId)
            // finish() removes this page from the back stack after navigating.
            finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        const val INTENT_EXTRA_ZONE_ID = "extra_zone_id"
    }
}
