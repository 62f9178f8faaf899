/*
 * Dagger component at view scope that member-injects custom views, graphs, view holders and a
 * dialog of the activity UI; InjectorActivityUI.viewComponent returns it for a View. Each method
 * fills the @Inject fields of one concrete type. Dagger injects against the declared parameter
 * type, so passing a subclass fills only the fields its parent declares. Any new class that needs
 * injection therefore needs its own method here. Method names are free for Dagger, which matches
 * on the parameter type alone.
 */
package velrato.android.ui.activity.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ViewScope
import velrato.android.ui.activity.presentation.screen.activity.detail.view.ActivityDetailHistoryView
import velrato.android.ui.activity.presentation.screen.activity.detail.view.CardioDataCollectionView
import velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list.TrainingDetailsActivityItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.editor.view.StrengthSetRowView
import velrato.android.ui.activity.presentation.screen.activity.history.view.graph.ActivityHistoryGraphItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.history.view.list.ActivityHistoryListItemViewHolder
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNoteCard
import velrato.android.ui.activity.presentation.screen.activity.player.view.ActivityPlayerTimelineItemImage
import velrato.android.ui.activity.presentation.screen.training.gpsmap.view.GpsPathMapView
import velrato.android.ui.activity.presentation.screen.training.onboarding.view.ActivityListDisplayDensitySelectorView
import velrato.android.ui.activity.presentation.screen.workout.detail.view.header.TouchWorkoutDetailHeaderItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolder
import velrato.android.ui.activity.presentation.widget.activity.listitem.button.add.TrainingDetailsButtonDelegateAdapter
import velrato.android.ui.activity.presentation.widget.activity.player.ActivityPlayerCountdown
import velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.view.MuscleGroupsView
import velrato.android.ui.activity.presentation.widget.dialog.activity.ActivityInstructionsDialog
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateGraphView
import velrato.android.ui.activity.presentation.widget.heartrategraph.HeartRateLineGraph
import velrato.android.ui.activity.presentation.widget.monthcalendar.MonthCalendarBottomSheetContent
import velrato.android.ui.activity.presentation.widget.monthcalendar._page.view.ActivityCalendarDayViewHolder
import velrato.android.ui.activity.presentation.widget.musclegroup.view.RotatingSelectMuscleGroupView
import velrato.android.ui.activity.presentation.widget.pacesplit.PaceSplitItemView
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationGraphView
import velrato.android.ui.activity.presentation.widget.speedelevationgraph.SpeedElevationLineGraph
import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView
import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.TrainingFinishedAnimationView
import velrato.android.ui.activity.presentation.widget.workoutcomplete.WorkoutCompletedView

@Component
@ViewScope
interface ActivityUIViewComponent {
    fun injectActivityListItemViewHolder(viewHolder: ActivityListItemViewHolder)
    fun injectGpsPathMapView(view: GpsPathMapView)
    fun injectRotatingSelectMuscleGroupView(view: RotatingSelectMuscleGroupView)
    fun injectPaceSplitItemView(view: PaceSplitItemView)
    fun injectMuscleGroupsView(view: MuscleGroupsView)
    fun injectCardioDataCollectionView(view: CardioDataCollectionView)
    fun injectWorkoutCompletedView(view: WorkoutCompletedView)
    /**
     * The list holder and the graph holder of the history screen are separate types, so each needs
     * its own entry even when both are shown on the same screen.
     */
    fun injectActivityHistoryListItemViewHolder(viewHolder: ActivityHistoryListItemViewHolder)
    fun injectActivityHistoryGraphItemViewHolder(viewHolder: ActivityHistoryGraphItemViewHolder)
    fun injectActivityNoteCard(view: ActivityNoteCard)
    fun injectMonthCalendarBottomSheetContent(view: MonthCalendarBottomSheetContent)
    fun injectActivityPlayerCountdown(view: ActivityPlayerCountdown)
    fun injectActivityDetailHistoryView(view: ActivityDetailHistoryView)
    fun injectStrengthSetRowView(view: StrengthSetRowView)
    fun injectSpeedElevationGraphView(view: SpeedElevationGraphView)
    fun injectActivityCalendarDayViewHolder(view: ActivityCalendarDayViewHolder)
    fun injectTouchWorkoutDetailHeaderItemViewHolder(viewHolder: TouchWorkoutDetailHeaderItemViewHolder)
    /**
     * The parameter is the nested ViewHolder class, not the adapter around it, so only the
     * holder's fields are injected here.
     */
    fun injectTrainingDetailsButtonViewHolder(viewHolder: TrainingDetailsButtonDelegateAdapter.ViewHolder)
    fun injectActivityPlayerTimelineItemImage(view: ActivityPlayerTimelineItemImage)
    /**
     * The graph view and the line graph inside it each have their own method, so each one must be
     * injected on its own.
     */
    fun injectHeartRateGraphView(view: HeartRateGraphView)
    fun injectYoutubeVideoView(view: YoutubeVideoView)
    fun injectHeartRateLineGraph(view: HeartRateLineGraph)
    fun injectActivityVideoView(view: ActivityVideoView)
    fun injectTrainingFinishedAnimationView(view: TrainingFinishedAnimationView)
    fun injectActivityListDisplayDensitySelectorView(view: ActivityListDisplayDensitySelectorView)
    fun injectSpeedElevationLineGraph(view: SpeedElevationLineGraph)
    /**
     * Not only views go through this view-scoped component: this entry takes the parameter named
     * dialog.
     */
    fun injectActivityInstructionsDialog(dialog: ActivityInstructionsDialog)
    /**
     * This holder is injected apart from the generic activity list holder above, because the two
     * are different types.
     */
    fun injectTrainingDetailsActivityItemViewHolder(viewHolder: TrainingDetailsActivityItemViewHolder)
}
