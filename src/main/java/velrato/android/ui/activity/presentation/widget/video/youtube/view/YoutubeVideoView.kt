/*
 * Layout that shows a YouTube video. setVideo loads and shows a still thumbnail for the id, then
 * asks the embedded player to prepare that video once the player is ready, after which
 * PlayingStateListener hides the thumbnail and loader. Injection in init supplies the image loader
 * and the hosting activity, and the player view then follows that activity's lifecycle.
 */
package velrato.android.ui.activity.presentation.widget.video.youtube.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class YoutubeVideoView(
    context: Context,
    attrs: AttributeSet,
) : RelativeLayout(context, attrs) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var activity: AppCompatActivity

    /**
     * Child views keyed by resource id, filled lazily by findCachedViewById.
     */
    val viewCache = LinkedHashMap<Int, View>()

    init {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_youtube_video_view, this, true)

        // Must run before the next line, because activity is lateinit and reading it earlier
        // throws UninitializedPropertyAccessException.
        InjectorActivityUI.viewComponent(this).injectYoutubeVideoView(this)

        activity.lifecycle.addObserver(findCachedViewById(R.id.youtube_player_view) as YouTubePlayerView)
    }

    fun setVideo(activityYoutubeId: String) {
        // The thumbnail address is built by placing the YouTube id into the image path.
        val thumbnailUrl = "https://img.youtube.com/vi/$activityYoutubeId/0.jpg"
        imageLoader
            .load(thumbnailUrl)
            .into(findCachedViewById(R.id.thumbnail) as ImageView)
        (findCachedViewById(R.id.thumbnail) as ImageView).show()

        (findCachedViewById(R.id.youtube_player_view) as YouTubePlayerView)
            .getYouTubePlayerWhenReady(PrepareYouTubeVideoCallback(activityYoutubeId, this))
    }

    // Looks up a child view once and caches it by id
    fun findCachedViewById(id: Int): View? {
        viewCache[id]?.let { return it }
        // An id that is not found returns null and is not cached, so a later call searches for it
        // again.
        val view: View = findViewById(id) ?: return null
        viewCache[id] = view
        return view
    }
}
