/*
 * Injected DialogFragment that warns that the client limit has been reached and offers an upgrade.
 * onCreateDialog builds and shows an AlertDialog, then fills in its views, because the content and
 * buttons exist only after show(). The image depends on the membership type from
 * CoachMembershipInteractor, and both buttons take the branded accent color. Upgrade dismisses the
 * dialog and opens the coach membership screen through the Navigator.
 */
package velrato.android.virtuagym.presentation.widget.dialog.upgradeplan

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment

import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.CoachMembership
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor
import velrato.android.virtuagym.presentation.screen.coach.membership.view.CoachMembershipActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class UpgradeMembershipDialog @Inject constructor() : DialogFragment() {

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var accentColor: AccentColor

    @Inject
    lateinit var coachMembershipInteractor: CoachMembershipInteractor

    /**
     * Set in onCreateDialog; reading it before then throws.
     */
    lateinit var dialogView: AlertDialog

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws if the fragment is not attached to an activity.
        val activity = activity!!
        val content = activity.layoutInflater.inflate(R.layout.dialog_upgrade_membership, null)

        val dialogBuilder = AlertDialog.Builder(activity)
            .setView(content)
            .setTitle(R.string.upgrade_membership)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.dialog_button_upgrade, null)

        dialogView = dialogBuilder.create()

        dialogView.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)

        // Must run before findViewById and getButton, which find no views or buttons until the
        // dialog has been shown.
        dialogView.show()

        // Two strings are joined with one space, e.g. "A" + " " + "B" gives "A B".
        val upgradeDescription = resources.getString(R.string.warning_limit_clients_reached) + " " + resources.getString(R.string.upgrade_to_add_clients)
        dialogView.findViewById<TextView>(R.id.description).setText(upgradeDescription)

        // GOLD members see the diamond image; every other type, and any value that is not GOLD,
        // sees the gold image.
        if (coachMembershipInteractor.getMembershipType() == CoachMembership.Type.GOLD) {
            dialogView.findViewById<ImageView>(androidx.mediarouter.R.id.image).setImageResource(R.drawable.ic_spaceship_diamond)
        } else {
            dialogView.findViewById<ImageView>(androidx.mediarouter.R.id.image).setImageResource(R.drawable.ic_spaceship_gold)
        }

        val positiveButton = dialogView.getButton(DialogInterface.BUTTON_POSITIVE)
        val negativeButton = dialogView.getButton(DialogInterface.BUTTON_NEGATIVE)
        // Replacing the button's listener after show() turns off its automatic dismissal, which is
        // why dismiss() is called here. Cancel keeps its null listener and still closes on its
        // own.
        positiveButton.setOnClickListener {
            dismiss()
            navigator.startIntent(CoachMembershipActivity.constructIntent(navigator.activity))
        }

        // Apply branding for both buttons
        positiveButton.setTextColor(accentColor.get())
        negativeButton.setTextColor(accentColor.get())

        return dialogView
    }
}
