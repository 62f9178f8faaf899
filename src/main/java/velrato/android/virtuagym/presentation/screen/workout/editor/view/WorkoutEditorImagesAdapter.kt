/*
 * Shows the workout's images as a horizontal-style list of cards, where each row is either an
 * image card or an add-image placeholder. Rows are compared by EventDiffWorkoutImageCallback when
 * a new list is submitted. Each row takes its width from the parent, and each view holder gets its
 * image loader and accent colour injected when it is created. Binding sets the selection border,
 * the image or the dashed empty outline, and the click handlers, which report back through
 * ClickListener.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.view

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Callback
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.loader.BrandAwareLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.workout.editor.model.WorkoutEditorImageItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class WorkoutEditorImagesAdapter(val clickListener: ClickListener) : ListAdapter<WorkoutEditorImageItem, RecyclerView.ViewHolder>(EventDiffWorkoutImageCallback()) {

    /**
     * Every visual state is set again on each bind, so a recycled holder never keeps another
     * item's border, image or placeholder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as WorkoutImageViewHolder
        viewHolder.item = getItem(position)
        // The border is tinted with the injected accent colour before its visibility is chosen.
        viewHolder.itemView.findViewById<View>(R.id.selection_border).backgroundTintList = ColorStateList.valueOf(viewHolder.accentColor.getColor())
        viewHolder.item.let {
            if (it.isSelected) {
                viewHolder.itemView.findViewById<View>(R.id.selection_border).visible()
            } else {
                // INVISIBLE rather than gone keeps the border's space, so selected and unselected
                // cards stay the same size.
                viewHolder.itemView.findViewById<View>(R.id.selection_border).visibility = View.INVISIBLE
            }
        }
        viewHolder.item.let {
            if (it.hasImage) {
                viewHolder.itemView.findViewById<CardView>(R.id.image_holder).visible()
                // Bind either the remote or the local image
                if (viewHolder.item.hasRemoteThumbnail) {
                    // Remote thumbnails are requested at the IMAGE_1280_720 quality path and
                    // center-cropped into the card.
                    val imageRequest = viewHolder.imageLoader.load(viewHolder.item.thumbnail, ImageQualityPath.IMAGE_1280_720)
                    imageRequest.centerCrop()
                    val callback = object : Callback {
                        // On failure nothing changes, so the loader stays visible over the image.
                        override fun onError(e: Exception?) {
                        }

                        override fun onSuccess() {
                            viewHolder.itemView.findViewById<BrandAwareLoader>(R.id.loader).gone()
                        }
                    }
                    // The loader is hidden only when the remote load succeeds.
                    imageRequest.requestCreator.into(viewHolder.itemView.findViewById(R.id.workout_image), callback)
                } else {
                    // A local thumbnail needs no loading, so the loader is hidden at once.
                    viewHolder.itemView.findViewById<BrandAwareLoader>(R.id.loader).gone()
                    viewHolder.itemView.findViewById<ImageView>(R.id.workout_image).apply {
                        // Passes the local bitmap, or null when there is none, which clears the
                        // image view.
                        setImageBitmap(viewHolder.item.localThumbnail?.let { _ -> viewHolder.item.localThumbnail })
                    }
                }
            }
        }
        viewHolder.item.let {
            if (it.hasImage) {
                viewHolder.itemView.findViewById<CardView>(R.id.add_image_holder).gone()
            } else {
                viewHolder.itemView.findViewById<CardView>(R.id.add_image_holder).visible()
                viewHolder.itemView.findViewById<BrandAwareLoader>(R.id.loader).gone()
                // The image card is made invisible rather than gone, so the placeholder row keeps
                // the same layout space.
                viewHolder.itemView.findViewById<CardView>(R.id.image_holder).run { visibility = View.INVISIBLE }

                // The dashed outline is built from dimension and colour resources on every bind,
                // with the same corner radius as the cards.
                val strokeShape = GradientDrawable()
                strokeShape.setStroke(
                        viewHolder.itemView.resources.getDimension(R.dimen.empty_state_stroke_width).toInt(),
                        viewHolder.itemView.resources.getColor(R.color.grey_neutral_300),
                        viewHolder.itemView.resources.getDimension(R.dimen.empty_state_dash_width),
                        viewHolder.itemView.resources.getDimension(R.dimen.empty_state_dash_gap),
                )
                strokeShape.cornerRadius = viewHolder.itemView.resources.getDimension(R.dimen.items_corner_radius)
                viewHolder.itemView.findViewById<View>(R.id.stroke_view).background = strokeShape
            }
        }

        // The lambda reads viewHolder.item when the click happens, so it reports the item bound
        // most recently, not the one bound when the listener was set.
        viewHolder.itemView.findViewById<CardView>(R.id.image_holder).setOnClickListener {
            clickListener.onImageClicked(viewHolder.item)
        }

        viewHolder.itemView.findViewById<CardView>(R.id.add_image_holder).setOnClickListener {
            clickListener.onAddImageClicked()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return WorkoutImageViewHolder(
                parent.inflate(R.layout.view_holder_workout_editor_image_item_layout, false).apply {
                    // The width comes from the parent's measured width, for example 1000 px times
                    // 0.725 gives 725 px. If the parent has not been measured yet, its width is 0
                    // and so is the card's.
                    val imageWidth = parent.measuredWidth * widthRatio
                    layoutParams.width = imageWidth.toInt()
                },
        )
    }

    inner class WorkoutImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Injection runs in init, before any bind reads imageLoader or accentColor.
            Injector.viewComponent(view).injectWorkoutImageViewHolder(this)
        }

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var accentColor: AccentColor

        /**
         * Set at the start of each bind; reading it before the first bind throws.
         */
        lateinit var item: WorkoutEditorImageItem
    }

    companion object {
        const val VIEW_TYPE = 0
    }

    private val widthRatio = 0.725f

    /**
     * The adapter's owner implements this to handle taps on an existing image and on the add-image
     * placeholder.
     */
    interface ClickListener {
        fun onImageClicked(item: WorkoutEditorImageItem)
        fun onAddImageClicked()
    }
}
