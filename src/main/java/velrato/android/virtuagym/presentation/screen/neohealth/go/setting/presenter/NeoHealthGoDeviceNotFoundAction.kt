/*
 * Rx action run on the device-not-found event of the Go settings screen. It ignores its argument,
 * which may be null, and works only through the presenter: the sync job, the view, the syncing
 * dialog, the resource retriever and the activity.
 */
package velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter

import android.widget.Toast

import velrato.android.virtuagym.pro.jongpersonaltraining.R

import rx.functions.Action1

/**
 * Handles the device-not-found event: it stops the sync, resets the screen and tells the user the
 * device is out of range.
 */
class NeoHealthGoDeviceNotFoundAction(
    private val presenter: NeoHealthGoSettingsPresenter,
) : Action1<Any> {

    override fun call(o: Any?) {
        // The job is cancelled before the UI is reset, so no further packets go out after the
        // reset.
        presenter.syncJob?.cancel()
        presenter.view.resetSyncState()
        // This needs onSyncButtonClicked to have run first, or the lateinit dialog is unset.
        presenter.syncingDialog.dismiss()
        val message: String = presenter.resourceRetriever.getString(
            R.string.bluetooth_device_not_in_range,
        )
        // The long toast is shown last, after the sync state is reset and the dialog is gone.
        Toast.makeText(presenter.activity, message, Toast.LENGTH_LONG).show()
    }

}
