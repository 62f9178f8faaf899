/*
 * Shows one activity's image in the player timeline, inflating its layout and injecting the image
 * loader when constructed. addClickListener dims the image and turns the whole item into a tap
 * target that reports its ActivityInfo to the item listener. The parent row view decides which
 * items get this treatment.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.view

import android.content.Context
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.extensions.setDebouncedClickListener
import velrato.android.common.extensions.setSelectableBackground
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityPlayerTimelineItemImage(
    context: Context,
    val activityInfo: ActivityInfo,
    private val itemListener: ActivityPlayerTimelineView.ItemListener
) : LinearLayout(context) {

    @Inject
    lateinit var imageLoader: ImageLoader

    init {
        inflate(context, R.layout.view_activity_player_timeline_image, this)

        InjectorActivityUI.viewComponent(this).injectActivityPlayerTimelineItemImage(this)
    }

    fun addClickListener() {
        // The 0.4 alpha marks an item that is not current; ActivityPlayerTimelineItemView sets 1.0
        // back on the selected one.
        findViewById<ImageView>(R.id.activity_image).alpha = 0.4f

        setSelectableBackground()
        // The listener is given this item's own activityInfo, so each tap names exactly the
        // activity shown.
        setDebouncedClickListener(1000) { itemListener.onItemClick(activityInfo) }
    }
}
