/*
 * Runs a dismiss action chosen by clickType: 0 hides the height dialog's keyboard, 1 finishes the
 * group activity, and others notify the workout presenter. An arg of the wrong type throws
 * ClassCastException.
 */
package app.dialogs

import android.content.DialogInterface
import velrato.android.common.presentation.widget.dialog.height.UserHeightDialog
import velrato.android.virtuagym.presentation.screen.group.detail.view.GroupDetailActivity
import velrato.android.virtuagym.presentation.screen.workout.detail.view.WorkoutDetailActivity

class ActivityDismissListener(
    @JvmField val arg: Any,
    @JvmField val clickType: Int
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        when (clickType) {
            0 -> (arg as UserHeightDialog).hideKeyboard()
            1 -> (arg as GroupDetailActivity).finish()
            else -> (arg as WorkoutDetailActivity).presenter.onDialogDismissed()
        }
    }
}
