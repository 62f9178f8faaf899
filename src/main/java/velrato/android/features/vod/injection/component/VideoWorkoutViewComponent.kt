/*
 * Declares a view-scoped Dagger component whose generated code fills the @Inject members of a
 * video workout view holder and the collection widget.
 */
package velrato.android.features.vod.injection.component

import dagger.Component
import velrato.android.common.injection.scope.ViewScope
import velrato.android.features.vod.presentation.screen.overview.view.VideoWorkoutViewHolder
import velrato.android.features.vod.presentation.widget.videocollection.view.VideoWorkoutCollectionWidget

@ViewScope
@Component
interface VideoWorkoutViewComponent {
    fun injectViewHolder(holder: VideoWorkoutViewHolder)
    fun injectCollectionWidget(widget: VideoWorkoutCollectionWidget)
}
