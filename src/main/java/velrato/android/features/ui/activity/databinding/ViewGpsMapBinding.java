/*
 * Implements androidx ViewBinding, whose getRoot contract is to give callers the layout's top
 * View.
 */
package velrato.android.features.ui.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewGpsMapBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
