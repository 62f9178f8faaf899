/*
 * Sends a tap on the browser's action button to one of three presenter or view actions, chosen
 * from the current flow configuration.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.view

import android.view.View

/**
 * The presenter and flowConfig are read on every tap, so the handler always acts on the activity's
 * current state.
 */
internal class ActivityBrowserActionButtonClickHandler(
    private val activity: ActivityBrowserActivity
) : (View) -> Unit {
    override fun invoke(view: View) {
        val presenter = activity.presenter
        val flowConfig = presenter.view.flowConfig

        // Raw data selection means a locked flow that has never been updated; it goes straight to
        // the editor instead of a selection step.
        val isSelectionOfRawData = flowConfig.let {
            // A locked flow with any lastUpdated value falls through to the favorite and confirm
            // cases.
            it.isLocked && it.lastUpdated == null
        }

        when {
            // Order matters: the raw data check wins over the favorite check when both hold.
            isSelectionOfRawData -> presenter.view.showDatePicker()
            // A favorite flow opens coach navigation; every other flow confirms the selection.
            flowConfig.isFavorite -> presenter.view.openCoachNavigation()
            else -> presenter.confirmSelection()
        }
    }

}
