/*
 * Builds an explicit Intent for GrantAccessSettingsActivity from the navigator's own activity and
 * starts it through the navigator, which applies the transition.
 */
package velrato.android.virtuagym.presentation.screen.settings.main.view

import android.content.Intent
import android.view.View
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.screen.grantaccess.view.GrantAccessSettingsActivity
import velrato.android.virtuagym.presentation.navigation.Navigator

/**
 * Click handler for the settings screen that opens the grant access settings with a
 * push-in-from-right transition, using the presenter's navigator.
 */
internal class GrantAccessSettingsOpener(private val activity: SettingsActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        // The navigator is read from the presenter on each tap.
        val navigator: Navigator = this.activity.presenter.navigator
        navigator.startActivityWithTransition(
            Intent(navigator.activity, GrantAccessSettingsActivity::class.java), ActivityTransition.PUSH_IN_FROM_RIGHT)
    }
}
