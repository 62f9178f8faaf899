/*
 * Binds the bottom sheet fragment layout, whose FrameLayout root wraps a single
 * DeviceConnectionBottomSheetContent view. inflate builds the tree and hands it to bind, which
 * finds that view by id and stores it together with the root.
 */
package velrato.android.features.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;
import velrato.android.features.devices.presentation.deviceconnection.DeviceConnectionBottomSheetContent;

import velrato.android.virtuagym.pro.jongpersonaltraining.R;

/**
 * Holds the root and the content view of the device connection bottom sheet fragment layout.
 */
public final class FragmentDeviceConnectionBottomSheetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the custom content view. A view with this id of another class fails with
   * ClassCastException when bind assigns it.
   */
  @NonNull
  public final DeviceConnectionBottomSheetContent content;

  private FragmentDeviceConnectionBottomSheetBinding(@NonNull FrameLayout rootView, @NonNull DeviceConnectionBottomSheetContent content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeviceConnectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceConnectionBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is never attached by the inflater; attaching,
    // when asked, happens on the next line.
    View root = inflater.inflate(R.layout.fragment_device_connection_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeviceConnectionBottomSheetBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks ends the lookups and is named in the error.
    int id;
    missingId: {
      id = R.id.content;
      DeviceConnectionBottomSheetContent content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Reached only when content was found; the root has to be a FrameLayout for this cast.
      return new FragmentDeviceConnectionBottomSheetBinding((FrameLayout) rootView, content);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
