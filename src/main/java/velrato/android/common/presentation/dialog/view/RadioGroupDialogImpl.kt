/*
 * Shows a RadioGroupDialog built from a title, a list of options, a listener and the index to
 * check first. The title and listener are set when the dialog is constructed, and that index is
 * checked each time the base class sets up the content.
 */
package velrato.android.common.presentation.dialog.view

import android.content.Context
import velrato.android.common.presentation.widget.dialog.base.RadioGroupDialog
import java.util.ArrayList

internal class RadioGroupDialogImpl(
        context: Context,
        title: String,
        options: ArrayList<String>,
        private val itemListener: RadioGroupDialog.Listener,
        private val checkedIndex: Int
) : RadioGroupDialog(context) {

    override var options: List<String> = options

    init {
        this.listener = itemListener
        this.title = title
    }

    override fun setupContent() {
        super.setupContent()
        checkItem(checkedIndex)
    }
}
