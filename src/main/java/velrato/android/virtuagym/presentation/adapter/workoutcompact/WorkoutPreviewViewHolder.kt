/*
 * Shows one workout preview card: bind stores the item, loads its image, toggles the pro badge,
 * fills in the name and subtitle, and then attaches a click handler. Dependencies are injected in
 * init, so imageLoader and workoutBus are set before any bind.
 */
package velrato.android.virtuagym.presentation.adapter.workoutcompact

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.click.ViewClickListener

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers

import velrato.android.common.extensions.gone
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.adapter.workoutcompact.model.WorkoutPreviewListItem
import velrato.android.virtuagym.presentation.screen.workout.browser.main.model.WorkoutBus
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

class WorkoutPreviewViewHolder(
    view: View,
    val listener: CompactWorkoutAdapter.Listener?
) : RecyclerView.ViewHolder(view) {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var workoutBus: WorkoutBus

    companion object {
        /**
         * CompactWorkoutAdapter registers CompactWorkoutItemDelegateAdapter under this key.
         */
        const val VIEW_TYPE = 0
    }

    init {
        Injector.viewComponent(view).injectWorkoutPreviewViewHolder(this)
    }

    /**
     * This is set on each bind, so reading it before the first bind throws
     * UninitializedPropertyAccessException.
     */
    lateinit var item: WorkoutPreviewListItem

    fun bind(listItem: WorkoutPreviewListItem) {
        item = listItem

        val imageQualityPath = ImageQualityPath.IMAGE_1280_720
        // Passes the item's note, the 1280x720 quality path and the workout fallback drawable to
        // SharedHelpers.loadImage, then targets the rounded workout image view.
        SharedHelpers.loadImage(imageLoader, item.note, imageQualityPath, R.drawable.workout_fallback_image).into(itemView.findViewById<RoundedCornersImageView>(R.id.workout_image))

        // Both branches are needed because holders are recycled: a badge shown for a highlighted
        // item must be hidden again for the next item.
        if (item.highlighted) {
            itemView.findViewById<ImageView>(R.id.pro_icon).visible()
        } else {
            itemView.findViewById<ImageView>(R.id.pro_icon).gone()
        }

        itemView.findViewById<TextView>(R.id.workout_name).text = listItem.name
        itemView.findViewById<TextView>(R.id.workout_subtitle).text = listItem.subtitle
        // The card reports the item currently shown to the listener, or without one to the workout bus.
        itemView.findViewById<CardView>(R.id.card).setOnClickListener(ViewClickListener(this, 12))
    }
}
