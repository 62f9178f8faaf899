/*
 * Keeps the access activity and, on any click, reaches its presenter's navigator at that moment;
 * the clicked view is ignored.
 */
package velrato.android.virtuagym.presentation.screen.access.cma.view

import android.view.View

/**
 * Click handler that opens the developer settings screen through the navigator.
 */
internal class CmaAccessDevSettingsClickAction(
    private val activity: CmaAccessActivity
) : Function1<View, Unit> {
    override fun invoke(it: View) {
        activity.presenter.navigator.openDevSettings()
    }
}
