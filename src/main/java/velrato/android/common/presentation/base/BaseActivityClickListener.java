/*
 * Click listener that closes the activity it was given when its view is tapped.
 */
package velrato.android.common.presentation.base;

import android.view.View;

public final class BaseActivityClickListener implements View.OnClickListener {
    public final BaseActivity activity;
    public final int mode;

    public BaseActivityClickListener(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Every mode value, 0 or any other, ends in finish(), so mode does not change the outcome.
        switch (mode) {
            case 0:
                activity.finish();
                break;
            default:
                activity.finish();
                break;
        }
    }
}
