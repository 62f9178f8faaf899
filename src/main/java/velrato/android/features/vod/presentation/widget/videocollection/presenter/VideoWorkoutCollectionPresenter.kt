/*
 * Injectable presenter whose lateinit view must be set before being read; the view handles clicks
 * on single video workout items.
 */
package velrato.android.features.vod.presentation.widget.videocollection.presenter

import velrato.android.common.presentation.base.Presenter
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import javax.inject.Inject

class VideoWorkoutCollectionPresenter
@Inject constructor() : Presenter() {

    lateinit var view: View

    interface View {
        fun onVideoClicked(item: VideoWorkoutListItem)
    }
}
