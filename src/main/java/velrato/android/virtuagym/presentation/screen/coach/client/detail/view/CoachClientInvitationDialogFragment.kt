/*
 * Dialog fragment assembled in onViewCreated: a title, a text view with the client's name and
 * email on two lines, and two buttons that both hide the dialog.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import android.os.Bundle
import android.view.View
import android.widget.TextView
import velrato.android.virtuagym.presentation.widget.dialog.fragmentdialog.CustomDialogFragment
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Asks the coach to invite the client (arguments client_name and client_email) to the app; the
 * positive button reaches the host through the dialog listener.
 */
class CoachClientInvitationDialogFragment : CustomDialogFragment() {

    override fun inject() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle(R.string.invite_client)
        val message = TextView(requireContext())
        // orEmpty turns a missing argument into an empty line; with no email, the text is the name
        // followed by a newline.
        message.text = "${arguments?.getString("client_name").orEmpty()}\n${arguments?.getString("client_email").orEmpty()}"
        setContentView(message)
        setPositiveButton(getString(R.string.invite_client)) { hide() }
        setNegativeButton(getString(R.string.cancel)) { hide() }
        // show is called last, after the title, content and buttons are set.
        show()
    }
}
