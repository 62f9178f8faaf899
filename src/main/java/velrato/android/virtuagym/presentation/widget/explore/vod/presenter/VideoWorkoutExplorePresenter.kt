/*
 * Loads video workouts of the view's content type at most once per calendar day, then shows them
 * or hides the view when none come back. The view must be assigned before loadData, because the
 * launched coroutine reads it.
 */
package velrato.android.virtuagym.presentation.widget.explore.vod.presenter

import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.presentation.base.Presenter
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.widget.explore.vod.model.VideoWorkoutExploreInteractor
import javax.inject.Inject
import kotlinx.coroutines.launch

class VideoWorkoutExplorePresenter @Inject constructor() : Presenter() {

    @Inject lateinit var userDetails: UserDetails
    lateinit var view: View

    /**
     * Null until the first load finishes. It is also set after an empty result, so an empty day is
     * not retried until after midnight.
     */
    var lastLoaded: Timestamp? = null

    @Inject lateinit var interactor: VideoWorkoutExploreInteractor
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject lateinit var navigator: Navigator

    var videos : List<VideoWorkoutListItem> = listOf()

    fun loadData() {
        // Reload only when nothing was loaded yet or the last load was before today
        val shouldLoad = lastLoaded?.isBefore(Timestamp.Factory.now().withTime(0,0,0)) ?: true
        if (shouldLoad) {
            scope.launch {
                videos = interactor.getVideoWorkouts(view.videoDataType)
                lastLoaded = Timestamp.Factory.now()
                if (videos.isNotEmpty()) {
                    view.showItems(videos)
                } else {
                    view.hide()
                }
            }
        }
    }

    interface View {
        fun showItems(items: List<VideoWorkoutListItem>)
        /**
         * Selects which content type the interactor fetches.
         */
        val videoDataType : VideoWorkoutContentType
        fun hide()
    }
}
