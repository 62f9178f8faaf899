/*
 * Holds typed references to the diary month calendar sheet's views. bind looks up the content view
 * under a given root and builds the binding, failing at once if the layout lacks it.
 */
package velrato.android.features.ui.activity.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetContent;
import velrato.android.virtuagym.pro.jongpersonaltraining.R;

/**
 * View binding for the diary month calendar sheet: the root and its calendar content view.
 */
public final class FragmentDiaryMonthCalendarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MonthCalendarBottomSheetContent content;

  public FragmentDiaryMonthCalendarBinding(@NonNull LinearLayout rootView,
      @NonNull MonthCalendarBottomSheetContent content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiaryMonthCalendarBinding bind(@NonNull View rootView) {
    int id = R.id.content;
    // The search starts below rootView, so the root itself never matches R.id.content.
    MonthCalendarBottomSheetContent content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) {
      // The message names the missing id by its resource name.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
    return new FragmentDiaryMonthCalendarBinding((LinearLayout) rootView, content);
  }
}
