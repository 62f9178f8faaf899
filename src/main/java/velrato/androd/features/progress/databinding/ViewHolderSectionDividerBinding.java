/*
 * Implements the ViewBinding contract; its getRoot returns null, and the class has no other
 * members.
 */
package velrato.androd.features.progress.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHolderSectionDividerBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
