/*
 * Binds the device connection bottom sheet content layout. inflate creates the view tree and
 * passes its root to bind, which looks up seven required views by id and hands them to the private
 * constructor to keep as final fields. bind is the only way an instance is made, so every field of
 * an existing binding is non-null. A layout lacking any of the views makes bind throw instead of
 * returning.
 */
package velrato.android.features.devices.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import velrato.android.virtuagym.pro.jongpersonaltraining.R;

/**
 * Holds the root and the views of the device connection bottom sheet content layout.
 */
public final class DeviceConnectionBottomSheetContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button connectionPrimaryButton;

  @NonNull
  public final RecyclerView connectionScanningList;

  @NonNull
  public final Button connectionSecondaryButton;

  @NonNull
  public final ImageView heartRatePromotion;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final LinearLayout promotionState;

  @NonNull
  public final LinearLayout scanningState;

  /**
   * Private: instances come only from bind, after all seven views have been found.
   */
  private DeviceConnectionBottomSheetContentBinding(@NonNull ConstraintLayout rootView, @NonNull Button connectionPrimaryButton, @NonNull RecyclerView connectionScanningList, @NonNull Button connectionSecondaryButton, @NonNull ImageView heartRatePromotion, @NonNull ProgressBar loader, @NonNull LinearLayout promotionState, @NonNull LinearLayout scanningState) {
    this.rootView = rootView;
    this.connectionPrimaryButton = connectionPrimaryButton;
    this.connectionScanningList = connectionScanningList;
    this.connectionSecondaryButton = connectionSecondaryButton;
    this.heartRatePromotion = heartRatePromotion;
    this.loader = loader;
    this.promotionState = promotionState;
    this.scanningState = scanningState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, which inflate has also added to the
    // parent when asked.
    return rootView;
  }

  @NonNull
  public static DeviceConnectionBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against and are
    // dropped by the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceConnectionBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand, so bind gets the layout root
    // itself rather than the parent. attachToParent true with a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.device_connection_bottom_sheet_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeviceConnectionBottomSheetContentBinding bind(@NonNull View rootView) {
    // The first view that the layout lacks ends the lookups and is named in the error.
    int id;
    missingId: {
      id = R.id.connection_primary_button;
      // findChildViewById searches the subtrees of the root's children, not the root itself, and
      // returns the first match in child order.
      Button connectionPrimaryButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionPrimaryButton == null) {
        break missingId;
      }

      id = R.id.connection_scanning_list;
      RecyclerView connectionScanningList = ViewBindings.findChildViewById(rootView, id);
      if (connectionScanningList == null) {
        break missingId;
      }

      id = R.id.connection_secondary_button;
      Button connectionSecondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (connectionSecondaryButton == null) {
        break missingId;
      }

      id = R.id.heart_rate_promotion;
      ImageView heartRatePromotion = ViewBindings.findChildViewById(rootView, id);
      if (heartRatePromotion == null) {
        break missingId;
      }

      id = R.id.loader;
      ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.promotion_state;
      LinearLayout promotionState = ViewBindings.findChildViewById(rootView, id);
      if (promotionState == null) {
        break missingId;
      }

      id = R.id.scanning_state;
      LinearLayout scanningState = ViewBindings.findChildViewById(rootView, id);
      if (scanningState == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root throws ClassCastException here, even
      // after all lookups succeed.
      return new DeviceConnectionBottomSheetContentBinding((ConstraintLayout) rootView, connectionPrimaryButton, connectionScanningList, connectionSecondaryButton, heartRatePromotion, loader, promotionState, scanningState);
    }
    // getResourceName gives the full package:type/entry form of the id; for the loader view, for
    // example, a name ending in id/loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
