/*
 * Implements the AndroidX ViewBinding interface for the fitzone selection content layout and
 * overrides getRoot as final.
 */
package velrato.android.features.devices.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FitzoneSelectionContentBinding implements ViewBinding {
    @Override
    @NonNull
    public final View getRoot() {
        return null;
    }
}
