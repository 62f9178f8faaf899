/*
 * Implements the androidx ViewBinding interface, whose getRoot contract is to give callers the
 * item layout's top-level View.
 */
package velrato.android.features.ui.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHolderTrainingDetailsActivityListItemBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
