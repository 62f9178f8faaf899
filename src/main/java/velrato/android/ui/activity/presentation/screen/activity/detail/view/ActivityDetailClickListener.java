/*
 * Click listener whose behaviour comes from an integer code fixed at construction; each click
 * branches on that code and reads one static member from another screen class, and never reads or
 * changes the clicked view.
 */
package velrato.android.ui.activity.presentation.screen.activity.detail.view;

import android.view.View;

import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.virtuagym.presentation.screen.activity.player.view.ActivityPlayerActivity;

public final class ActivityDetailClickListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch: 0, 1 and 2 each pick their own case, and any other value,
     * negatives included, falls through to the default branch.
     */
    public final int type;

    public ActivityDetailClickListener(int type) {
        this.type = type;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                int collectionValue = StrengthSetCollectionView.DEFAULT_INT;
                return;
            case 1:
                int viewHolderValue = TrainingDetailsActivityItemViewHolder.DEFAULT_INT;
                return;
            case 2:
                int densityValue = ActivityListDisplayDensitySelectorView.DEFAULT_INT;
                return;
            default:
                ActivityPlayerActivity.Companion companion = ActivityPlayerActivity.Companion;
                return;
        }
    }
}
