/*
 * Cancel listener for the dialogs shown by CoachMembershipActivity; the index given at
 * construction picks which static handler on the activity receives the cancel.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view;

import android.content.DialogInterface;

public final class CoachMembershipCancelListener implements DialogInterface.OnCancelListener {
    public final int index;
    public final CoachMembershipActivity activity;

    public CoachMembershipCancelListener(CoachMembershipActivity activity, int index) {

        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Index 0 goes to the network-required handler; any other index, such as 1 or 9, goes to
        // the page-unavailable handler.
        switch (this.index) {
            case 0:
                CoachMembershipActivity.onNetworkRequiredDialogCancelled(this.activity, dialog);
            break;
            default:
                CoachMembershipActivity.onPageUnavailableDialogCancelled(this.activity, dialog);
        }
    }
}
