/*
 * Click callback of the Onyx settings activity. Any click opens the unlink dialog through the
 * presenter's view, which must already be attached when the click happens.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.onyx.setting.view

import android.view.View

/**
 * Click handler that asks the presenter's view to show the device-removed state. It does not touch
 * the stored settings.
 */
internal class NeoHealthOnyxUnlinkClickListener(
    private val activity: NeoHealthOnyxSettingsActivity
) : (View) -> Unit {

    /**
     * The clicked view is ignored. Only the activity's presenter is used.
     */
    override fun invoke(view: View) {
        activity.presenter.view.showUnlinkDialog()
    }
}
