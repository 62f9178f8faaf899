/*
 * Dagger component implementation for the activity UI's fragments and dialog content, with one
 * injection method per fragment type. Each method constructs what its fragment needs at the time
 * of the call: presenters for the muscle-group filter and calendar page, a QrCodeGenerator for the
 * workout header, UserDetails for the calendar sheet, and an audio player with preferences for the
 * workout pause. The Builder takes no arguments and the implementation holds no fields.
 */
package velrato.android.ui.activity.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.data.qr.QrCodeGenerator;
import velrato.android.common.domain.UserDetails;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.view.FilterMuscleGroupBottomSheetFragment;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderDetailFragment;
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutPause;
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetFragment;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.presenter.ActivityCalendarPagePresenter;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarPageFragment;

@DaggerGenerated
public final class DaggerActivityUIFragmentComponent {

    /**
     * Has only a no-argument constructor; no dependencies are set.
     */
    public static final class Builder {
        public Builder() {
        }
    }

    public static final class ActivityUIFragmentComponentImpl implements ActivityUIFragmentComponent {

        /**
         * The interface method has no target parameter, so this implementation has nothing to
         * populate and its body is empty.
         */
        @Override // velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
        public final void injectFragment() {
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
        public final void injectWorkoutPause(WorkoutPause workoutPause) {
            // The pause screen needs an audio player and its preferences, both created new. The
            // view component gives its sound-playing views the same pair.
            new ActivityAudioPlayer();
            new AudioPreferences();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
        public final void injectFilterMuscleGroupBottomSheetFragment(FilterMuscleGroupBottomSheetFragment filterMuscleGroupBottomSheetFragment) {
            // The muscle filter sheet gets its own presenter per injection.
            new FilterMuscleGroupPresenter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
        public final void injectTouchWorkoutDetailHeaderDetailFragment(TouchWorkoutDetailHeaderDetailFragment touchWorkoutDetailHeaderDetailFragment) {
            // The workout header fragment receives a newly constructed QrCodeGenerator.
            new QrCodeGenerator();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
        public final void injectActivityCalendarPageFragment(ActivityCalendarPageFragment activityCalendarPageFragment) {
            // Each calendar page fragment gets a separate presenter, so pages do not share
            // presenter state through this component.
            new ActivityCalendarPagePresenter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIFragmentComponent
        public final void injectMonthCalendarBottomSheetFragment(MonthCalendarBottomSheetFragment monthCalendarBottomSheetFragment) {
            // This UserDetails is built with its no-argument constructor only, without the context
            // and resources that the database components' getUserDetails sets.
            new UserDetails();
            throw null;
        }
    }
}
