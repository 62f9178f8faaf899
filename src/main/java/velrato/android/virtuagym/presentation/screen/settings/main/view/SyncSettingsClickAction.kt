/*
 * Lets the settings screen attach the sync settings handler as a plain (View) -> Unit function.
 */
package velrato.android.virtuagym.presentation.screen.settings.main.view

import android.view.View

/**
 * Click handler that passes the tap straight to the presenter.
 */
internal class SyncSettingsClickAction(private val activity: SettingsActivity) : Function1<View, Unit> {
    override fun invoke(it: View) {
        this.activity.presenter.onSyncSettingsClicked()
    }
}
