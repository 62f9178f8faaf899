/*
 * Binds one scanned-device row. inflate builds the row from its layout, and bind finds the image
 * and name views, failing on the first one missing. The two public fields give direct access to
 * those views without repeated lookups.
 */
package velrato.android.features.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrato.android.virtuagym.pro.jongpersonaltraining.R;

/**
 * Holds the root, the image and the name of a scanned device row.
 */
public final class ViewHolderConnectionScanningItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView name;

  private ViewHolderConnectionScanningItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView name) {
    this.rootView = rootView;
    this.image = image;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHolderConnectionScanningItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root's layout_width and layout_height are dropped. The
    // three-argument overload keeps them by inflating against a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHolderConnectionScanningItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflating, so a caller passing true gets the row both added
    // to parent and returned.
    View root = inflater.inflate(R.layout.view_holder_connection_scanning_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHolderConnectionScanningItemBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks ends the lookups and is named in the error.
    int id;
    // Lookups run in declaration order, image then name; if both are absent, the error names
    // image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // A root other than LinearLayout fails here with ClassCastException.
      return new ViewHolderConnectionScanningItemBinding((LinearLayout) rootView, image, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
