/*
 * Binds the month calendar bottom-sheet layout to typed references for its views. The static
 * inflate method builds the layout with no parent, then looks up each required child by id in a
 * fixed order. If every lookup succeeds, the constructor stores the found views in final fields;
 * otherwise the first missing id is turned into its resource name and reported through a
 * NullPointerException. getRoot hands back the ConstraintLayout root kept in rootView. Views are
 * only located here; no listener, text or adapter is set on any of them.
 */
package velrato.android.features.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import velrato.android.common.presentation.widget.button.BrandAwareRaisedButton;
import velrato.android.virtuagym.pro.jongpersonaltraining.R;

public final class MonthCalendarBottomSheetContentBinding implements ViewBinding {
  /**
   * Root of the inflated layout, cast to ConstraintLayout in inflate and returned by getRoot.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BrandAwareRaisedButton actionButton;

  @NonNull
  public final ImageView bookingImage;

  @NonNull
  public final TextView bookingLabel;

  @NonNull
  public final ImageView exerciseImage;

  @NonNull
  public final TextView exerciseLabel;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView previousButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Stores the views exactly as given; when called from inflate, each one has already been checked
   * to be non-null.
   */
  public MonthCalendarBottomSheetContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull BrandAwareRaisedButton actionButton, @NonNull ImageView bookingImage,
      @NonNull TextView bookingLabel, @NonNull ImageView exerciseImage,
      @NonNull TextView exerciseLabel, @NonNull ImageView nextButton,
      @NonNull ImageView previousButton, @NonNull TextView title, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.bookingImage = bookingImage;
    this.bookingLabel = bookingLabel;
    this.exerciseImage = exerciseImage;
    this.exerciseLabel = exerciseLabel;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.title = title;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MonthCalendarBottomSheetContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attachToRoot false returns the root detached, and layout_ attributes on
    // the root element are not applied because there is no parent to build layout params from.
    View rootView = inflater.inflate(R.layout.month_calendar_bottom_sheet_content, null, false);
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below; only a run where all lookups succeed returns a binding.
    missingId: {
      id = R.id.action_button;
      // Each lookup returns null when no descendant of the root has the id; the first null ends
      // the chain, so only the earliest missing id is reported.
      BrandAwareRaisedButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.booking_image;
      ImageView bookingImage = ViewBindings.findChildViewById(rootView, id);
      if (bookingImage == null) {
        break missingId;
      }

      id = R.id.booking_label;
      TextView bookingLabel = ViewBindings.findChildViewById(rootView, id);
      if (bookingLabel == null) {
        break missingId;
      }

      // The divider must exist but is not kept in a field; this check only makes inflate fail when
      // the layout lacks it.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.exercise_image;
      ImageView exerciseImage = ViewBindings.findChildViewById(rootView, id);
      if (exerciseImage == null) {
        break missingId;
      }

      id = R.id.exercise_label;
      TextView exerciseLabel = ViewBindings.findChildViewById(rootView, id);
      if (exerciseLabel == null) {
        break missingId;
      }

      // Like the divider, the legend container is required to be present but is not stored in the
      // binding.
      id = R.id.legend_container;
      LinearLayout legendContainer = ViewBindings.findChildViewById(rootView, id);
      if (legendContainer == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.previous_button;
      ImageView previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new MonthCalendarBottomSheetContentBinding((ConstraintLayout) rootView, actionButton,
          bookingImage, bookingLabel, exerciseImage, exerciseLabel, nextButton, previousButton,
          title, viewPager);
    }
    // Converts the numeric id into its full name in package:type/entry form, for example one
    // ending in :id/title when the title lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
