/*
 * Holds the views of one video workout card and the item currently bound to it, which
 * VideoWorkoutAdapter fills. The image loader is injected during construction from the
 * VideoWorkoutViewComponent reached through the view, so it is ready before the first bind. Clicks
 * are passed on through the given Listener.
 */
package velrato.android.features.vod.presentation.screen.overview.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.features.vod.injection.component.VideoWorkoutViewComponent
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class VideoWorkoutViewHolder(
    view: View,
    val listener: Listener
) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Set by the adapter on each bind; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var itemWorkout: VideoWorkoutListItem
    /**
     * The views are looked up once at construction and reused on every rebind.
     */
    val imageView = itemView.findViewById<ImageView>(androidx.mediarouter.R.id.image)
    val proIcon = itemView.findViewById<View>(R.id.pro_icon)
    val nameView = itemView.findViewById<TextView>(R.id.name)
    val subtitleView = itemView.findViewById<TextView>(R.id.subtitle)
    val cardView = itemView.findViewById<View>(R.id.card)

    init {
        CommonInjector.get<VideoWorkoutViewComponent>(view).injectViewHolder(this)
    }

    /**
     * Receives the item of the card that was clicked.
     */
    interface Listener {
        fun onItemClicked(item: VideoWorkoutListItem)
    }
}
