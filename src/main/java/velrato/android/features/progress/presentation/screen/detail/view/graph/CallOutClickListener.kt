/*
 * Sends a click on a callout icon to the CallOut's listener, if one is set: ACTION_EDIT calls
 * onEdit, and any other code calls onDelete.
 */
package velrato.android.features.progress.presentation.screen.detail.view.graph

import android.view.View

internal class CallOutClickListener(
    private val callOut: CallOut,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action) {
            CallOut.ACTION_EDIT -> callOut.listener?.onEdit()
            else -> callOut.listener?.onDelete()
        }
    }
}
