/*
 * Dagger component implementation for the activity UI's custom views, view holders and dialogs,
 * with one injection method per view type. Depending on the view, methods construct presenters,
 * DurationFormatter instances, audio player and preference pairs, or call the ViewModule factories
 * for a Lifecycle or an Activity. Graph and calendar views go through getUserDetails, and two
 * calendar and button holders go through getClubFeatures; both helpers construct a new instance on
 * each call. The Builder holds nothing and the implementation keeps no fields, so no object is
 * shared between views or between calls.
 */
package velrato.android.ui.activity.injection.component;

import dagger.internal.DaggerGenerated;

import velrato.android.common.domain.UserDetails;
import velrato.android.common.domain.conversion.DurationFormatter;
import velrato.android.common.domain.model.club.ClubFeatures;
import velrato.android.common.injection.module.ViewModule_ProvidesActivityFactory;
import velrato.android.common.injection.module.ViewModule_ProvidesLifecycleFactory;
import velrato.android.ui.activity.presentation.screen.activity.detail.presenter.ActivityDetailHistoryPresenter;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView;
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView;
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView;
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.ActivityAudioPlayer;
import velrato.android.ui.activity.presentation.screen.activity.player.model.audio.AudioPreferences;
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage;
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView;
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView;
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder;
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonDelegateAdapter;
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown;
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView;
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView;
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph;
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetContent;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.ActivityCalendarPageBus;
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder;
import velrato.android.ui.activity.presentation.widget.musclegroup.presenter.SelectMuscleGroupPresenter;
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView;
import velrato.android.ui.activity.presentation.widget.pacesplit.PaceSplitItemView;
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationGraphView;
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationLineGraph;
import velrato.android.ui.activity.presentation.widget.video.activity.presenter.ActivityVideoViewPresenter;
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView;
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView;

@DaggerGenerated
public final class DaggerActivityUIViewComponent {

    /**
     * Has only a no-argument constructor; nothing is configured before the component is used.
     */
    public static final class Builder {
        public Builder() {
        }
    }

    /**
     * Has no ApplicationComponent field, unlike the database components, so nothing here draws on
     * application-wide context, resources or unit settings.
     */
    public static final class ActivityUIViewComponentImpl implements ActivityUIViewComponent {

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityDetailHistoryView(ActivityDetailHistoryView activityDetailHistoryView) {
            // The history detail view pairs its presenter with a Lifecycle from the ViewModule
            // lifecycle factory.
            new ActivityDetailHistoryPresenter();
            ViewModule_ProvidesLifecycleFactory.providesLifecycle(null);
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectHeartRateGraphView(HeartRateGraphView heartRateGraphView) {
            // Views that show user-dependent values, such as this graph, the heart rate line
            // graph, the calendar content and the speed/elevation graph view, all obtain user
            // details through the shared helper.
            getUserDetails();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectCardioDataCollectionView(CardioDataCollectionView cardioDataCollectionView) {
            // Each view that formats durations gets its own formatter. The speed/elevation line
            // graph and pace split item are handled the same way.
            new DurationFormatter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectRotatingSelectMuscleGroupView(RotatingSelectMuscleGroupView rotatingSelectMuscleGroupView) {
            // Like the history detail view, the rotating muscle selector combines its presenter
            // with a Lifecycle from the ViewModule factory.
            new SelectMuscleGroupPresenter();
            ViewModule_ProvidesLifecycleFactory.providesLifecycle(null);
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectTrainingFinishedAnimationView(TrainingFinishedAnimationView trainingFinishedAnimationView) {
            // Every view that plays sounds gets a new audio player and preferences pair: this
            // animation, the player countdown and the workout completed view.
            new ActivityAudioPlayer();
            new AudioPreferences();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectMuscleGroupsView(MuscleGroupsView muscleGroupsView) {
            // This view draws on the ViewModule activity factory rather than the lifecycle factory
            // used by the presenter-backed views.
            ViewModule_ProvidesActivityFactory.providesActivity(null);
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityHistoryListItemViewHolder(ActivityHistoryListItemViewHolder activityHistoryListItemViewHolder) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityHistoryGraphItemViewHolder(ActivityHistoryGraphItemViewHolder activityHistoryGraphItemViewHolder) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectHeartRateLineGraph(HeartRateLineGraph heartRateLineGraph) {
            // Takes the same getUserDetails route as the heart rate graph view.
            getUserDetails();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectMonthCalendarBottomSheetContent(MonthCalendarBottomSheetContent monthCalendarBottomSheetContent) {
            // The calendar content is the only calendar piece here that needs user details rather
            // than ClubFeatures.
            getUserDetails();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityPlayerCountdown(ActivityPlayerCountdown activityPlayerCountdown) {
            // The countdown creates its own audio pair, so it shares no player with the other
            // sound-playing views.
            new ActivityAudioPlayer();
            new AudioPreferences();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectTouchWorkoutDetailHeaderItemViewHolder(TouchWorkoutDetailHeaderItemViewHolder touchWorkoutDetailHeaderItemViewHolder) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectYoutubeVideoView(YoutubeVideoView youtubeVideoView) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityListItemViewHolder(ActivityListItemViewHolder activityListItemViewHolder) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectGpsPathMapView(GpsPathMapView gpsPathMapView) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityCalendarDayViewHolder(ActivityCalendarDayViewHolder activityCalendarDayViewHolder) {
            // This is the only field this component assigns directly. Each day view holder gets a
            // brand-new ActivityCalendarPageBus, so holders injected here do not share one bus
            // instance.
            activityCalendarDayViewHolder.activityCalendarPageBus = new ActivityCalendarPageBus();
            getClubFeatures();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectTrainingDetailsButtonViewHolder(TrainingDetailsButtonDelegateAdapter.ViewHolder viewHolder) {
            // The add-button holder in the training details list draws on ClubFeatures, just like
            // the calendar day holder.
            getClubFeatures();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectSpeedElevationLineGraph(SpeedElevationLineGraph speedElevationLineGraph) {
            // The line graph gets its own DurationFormatter, separate from the one built for the
            // cardio data view.
            new DurationFormatter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectPaceSplitItemView(PaceSplitItemView paceSplitItemView) {
            // Pace split rows each receive a new DurationFormatter per injection.
            new DurationFormatter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityInstructionsDialog(ActivityInstructionsDialog activityInstructionsDialog) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectTrainingDetailsActivityItemViewHolder(TrainingDetailsActivityItemViewHolder trainingDetailsActivityItemViewHolder) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityPlayerTimelineItemImage(ActivityPlayerTimelineItemImage activityPlayerTimelineItemImage) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectWorkoutCompletedView(WorkoutCompletedView workoutCompletedView) {
            // The completed view builds its audio pair in the same order as the other
            // sound-playing views: player first, then preferences.
            new ActivityAudioPlayer();
            new AudioPreferences();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityVideoView(ActivityVideoView activityVideoView) {
            // The video view is the only video widget here that gets a presenter.
            new ActivityVideoViewPresenter();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityListDisplayDensitySelectorView(ActivityListDisplayDensitySelectorView activityListDisplayDensitySelectorView) {
            // The density selector needs only a Lifecycle from the ViewModule factory, with no
            // presenter.
            ViewModule_ProvidesLifecycleFactory.providesLifecycle(null);
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectSpeedElevationGraphView(SpeedElevationGraphView speedElevationGraphView) {
            // Shares the getUserDetails route with the other graph views.
            getUserDetails();
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectStrengthSetRowView(StrengthSetRowView strengthSetRowView) {
            throw null;
        }

        @Override // velrato.android.ui.activity.injection.component.ActivityUIViewComponent
        public final void injectActivityNoteCard(ActivityNoteCard activityNoteCard) {
            throw null;
        }

        /**
         * Used by the graph and calendar-content injections. It builds UserDetails with only its
         * no-argument constructor, because this class has no component to supply context or
         * resources.
         */
        public final UserDetails getUserDetails() {
            new UserDetails();
            throw null;
        }

        /**
         * Shared by the calendar day holder and the training details button holder; each call
         * constructs a new ClubFeatures.
         */
        public final ClubFeatures getClubFeatures() {
            new ClubFeatures();
            throw null;
        }
    }
}
