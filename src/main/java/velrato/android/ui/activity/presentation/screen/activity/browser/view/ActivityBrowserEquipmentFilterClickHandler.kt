/*
 * Turns a View click into the presenter's equipment filter action, reaching the presenter through
 * the activity at tap time.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.view.View

internal class ActivityBrowserEquipmentFilterClickHandler(
    private val activity: ActivityBrowserActivity
) : (View) -> Unit {
    /**
     * Delegates to the presenter, which decides how the equipment filter is shown.
     */
    override fun invoke(view: View) {
        activity.presenter.onEquipmentFilterClicked()
    }

}
