/*
 * Implements androidx ViewBinding, whose single getRoot method is declared to hand back the card
 * layout's root View.
 */
package velrato.android.features.ui.activity.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ViewHolderActivityHistoryListItemCardContentCardioBinding implements ViewBinding {
  @NonNull
  @Override
  public View getRoot() {
    return null;
  }
}
