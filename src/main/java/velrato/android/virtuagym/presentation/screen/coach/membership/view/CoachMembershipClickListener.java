/*
 * Click listener shared by several views of CoachMembershipActivity; the index given at
 * construction picks which static handler on the activity gets the click, along with the clicked
 * view.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.view;

import android.view.View;

public final class CoachMembershipClickListener implements View.OnClickListener {
    public final int index;

    public final CoachMembershipActivity activity;

    public CoachMembershipClickListener(CoachMembershipActivity activity, int index) {

        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Indexes 0 to 3 map to silver tier, gold tier, diamond tier and upgrade or downgrade; any
        // other value, such as 4, goes to cancel membership. Each break keeps a click from also
        // running the next handler.
        switch (this.index) {
            case 0:
                CoachMembershipActivity.onSilverTierClicked(this.activity, view);
            break;
            case 1:
                CoachMembershipActivity.onGoldTierClicked(this.activity, view);
            break;
            case 2:
                CoachMembershipActivity.onDiamondTierClicked(this.activity, view);
            break;
            case 3:
                CoachMembershipActivity.onUpgradeDowngradeClicked(this.activity, view);
            break;
            default:
                CoachMembershipActivity.onCancelMembershipClicked(this.activity, view);
        }
    }
}
