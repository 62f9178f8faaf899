/*
 * The target arrives untyped as Any and is cast by index, so each listener must be created with
 * the matching pairing, or the cast throws ClassCastException when the dialog is cancelled. Index
 * 3 tears down a sync in order: cancel the job, reset the view, dismiss the dialog, release the
 * Bluetooth enabler and start a service intent from the controller's command factory.
 */
package lorrebex

import android.content.DialogInterface
import velrato.android.common.presentation.screen.grantaccess.view.GrantAccessSettingsActivity
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.features.connections.domain.model.googlefit.GoogleFitInteractor
import velrato.android.virtuagym.presentation.screen.neohealth.go.setting.presenter.NeoHealthGoSettingsPresenter
import velrato.android.virtuagym.presentation.screen.workout.editor.view.WorkoutEditorActivity

/**
 * Dialog cancel listener that forwards the cancel to the component selected by [caseIndex].
 * Any index above 3 is handled as the workout editor case.
 */
class CancelDispatcher(val target: Any, val caseIndex: Int) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface?) {
        when (caseIndex) {
            0 -> {
                val activity = target as GrantAccessSettingsActivity
                activity.presenter.cancelAccessRequest()
            }
            1 -> {
                val heightDialog = target as UserHeightDialog
                heightDialog.hideKeyboard()
            }
            2 -> {
                val interactor = target as GoogleFitInteractor
                // A null listener makes this cancel do nothing.
                interactor.listener?.onDisconnected()
            }
            3 -> {
                val presenter = target as NeoHealthGoSettingsPresenter
                // A null syncJob skips only the cancel call, and the remaining teardown steps
                // still run.
                presenter.syncJob?.cancel()
                presenter.view.resetSyncState()
                presenter.syncingDialog.dismiss()
                val model = presenter.model
                model.bluetoothEnabler.release()
                val controller = model.neoHealthGoController
                val intent = controller.commandFactory.constructServiceIntent()
                // The service is started through the controller's own context, not the dialog's.
                controller.context.startService(intent)
            }
            else -> {
                val activity = target as WorkoutEditorActivity
                val presenter = activity.presenter
                // Cancelling marks the days as not loaded and unchecks the starting-weights option
                // in the view.
                presenter.daysLoaded = false
                presenter.view.setStartingWeightsChecked(false)
            }
        }
    }
}
