/*
 * Handles taps in the detail screen's navigation menu. Each item opens its destination through the
 * presenter's navigator, passing the last sync time where the destination takes one, and the menu
 * is then closed. A close request without a tap goes to the same presenter call.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.detail.view

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.navigation.flowconfig.ActivityFlowConfig
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutOverviewActivity
import velrato.android.logging.Logger
import velrato.android.virtuagym.presentation.screen.home.overview.model.NavigationItem
import velrato.android.virtuagym.presentation.widget.navigationfab.NavigationFabItemHolder

class CoachClientDetailNavigationItemListener(private val activity: CoachClientDetailActivity) : NavigationFabItemHolder.Listener {

    override fun onItemClick(item: NavigationItem) {

        // with(presenter) lets view, navigator and closeNavigation resolve on the presenter.
        with(activity.presenter) {
            // Falls back to the current time when the view has no last sync time, so the
            // destinations always get a timestamp.
            val lastSyncTime = view.getLastSyncTime() ?: Timestamp.now()
            // Workouts, video workouts and activities get lastSyncTime; progress and challenges
            // are opened with null.
            when (item) {
                NavigationItem.WORKOUTS -> navigator.openWorkoutOverviewForDay(lastSyncTime, null)
                NavigationItem.VIDEO_WORKOUT -> navigator.openVideoWorkoutOverview(
                        VideoWorkoutOverviewActivity.Config(
                                VideoWorkoutContentType.CLUB_VIDEO, null, lastSyncTime
                        )
                )
                // Opens activities in club mode, marked as downloaded and updated at lastSyncTime.
                NavigationItem.ACTIVITIES -> navigator.openTrainingActivity(config = ActivityFlowConfig.Builder()
                        .apply { lastUpdated = lastSyncTime }
                        .apply { isDownloaded = true }
                        .build()
                )
                NavigationItem.PROGRESS -> navigator.openProgressForDate(null)
                NavigationItem.CHALLENGES -> navigator.openChallengeOverview(null)

                else -> Logger.log("The enum: $item is unknown to the system")
            }
            // Runs after every item, including unknown ones, so the menu never stays open after a
            // click.
            closeNavigation()
        }
    }

    override fun onCloseRequested() {
        // This is the same presenter call made after a tap, so tapping an item and requesting a
        // close both end in the same closed state.
        activity.presenter.closeNavigation()
    }
}
