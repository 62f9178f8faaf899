/*
 * Shows equipment options in a RecyclerView, one inflated row per item, each with a name, a
 * thumbnail or a placeholder, and a stroke whose width and color, together with the font weight,
 * mark selection. Each holder gets its color, image loader and dimension converter by injection
 * when it is created. onBindViewHolder sets the holder's item before drawing, because applyStroke
 * and the click listener read it. Row clicks go back through the Listener with the bound item; the
 * adapter changes no selection itself.
 */
package velrato.android.common.presentation.screen.equipmentfilter.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.domain.conversion.DimensionConverter
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.makeGone
import velrato.android.common.extensions.makeVisible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageLoaderBuilder
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.image.SquareImageView
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class FilterEquipmentAdapter(val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    init {
        // Stable ids let RecyclerView match rows across updates; getItemId derives them from each
        // key's hash, so equal keys give equal ids.
        setHasStableIds(true)
    }

    /**
     * A plain field with no setter logic, so whoever replaces or edits it must notify the adapter
     * before the list redraws.
     */
    var items = arrayListOf<FilterEquipmentItem>()

    override fun getItemId(position: Int): Long {
        return items[position].key.hashCode().toLong()
    }

    interface Listener {
        fun onItemClick(item: FilterEquipmentItem)
    }

    class ViewHolder(view: View, val listener: Listener) : RecyclerView.ViewHolder(view) {

        @Inject
        lateinit var primaryColor: PrimaryColor

        @Inject
        lateinit var imageLoader: ImageLoader

        @Inject
        lateinit var dimensionConverter: DimensionConverter

        lateinit var item: FilterEquipmentItem

        /**
         * Fills the three injected fields when the holder is created, before any bind can use
         * them.
         */
        init {
            CommonInjector.getViewComponent(view).injectFilterEquipmentViewHolder(this)
        }

        /**
         * Builds a fresh rounded background on each bind. toInt truncates the pixel width, a zero
         * dash width and gap give a solid line, and the without_equipment row gets no white fill.
         * It reads item, so item must be set first.
         */
        fun applyStroke(strokeWidth: Float, color: Int) {
            val shape = GradientDrawable()
            val previousStrokePosition = dimensionConverter.dpToPx(strokeWidth).toInt()
            if (item.key != "without_equipment") {
                shape.setColor(Color.White.toArgb())
            }
            shape.setStroke(
                previousStrokePosition,
                color,
                0f,
                0f
            )
            shape.cornerRadius = itemView.resources.getDimension(R.dimen.items_corner_radius)
            itemView.findViewById<View>(R.id.stroke_view).background = shape
        }

        companion object {
            const val TYPE = 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        val equipmentHolder = holder as ViewHolder
        val item = items[position]
        equipmentHolder.item = item

        val equipmentName = equipmentHolder.itemView.findViewById<TextView>(R.id.equipment_name)
        equipmentName.text = equipmentHolder.item.name

        // Handle "Without Equipment" visibility
        val equipmentKey = equipmentHolder.item.key
        // Both branches set both image views, because recycled holders keep the visibility left by
        // their previous item.
        if (equipmentKey == "without_equipment") {
            val noContentImage = equipmentHolder.itemView.findViewById<SquareImageView>(R.id.no_content_image)
            noContentImage.makeVisible()
            val equipmentThumbnail = equipmentHolder.itemView.findViewById<SquareImageView>(R.id.equipment_thumbnail)
            equipmentThumbnail.makeGone()
        } else {
            val noContentImage = equipmentHolder.itemView.findViewById<SquareImageView>(R.id.no_content_image)
            noContentImage.makeGone()
            val equipmentThumbnail = equipmentHolder.itemView.findViewById<SquareImageView>(R.id.equipment_thumbnail)
            equipmentThumbnail.makeVisible()

            // Show equipment image
            if (equipmentKey.startsWith("unknown_key_")) {
                equipmentHolder.itemView.findViewById<SquareImageView>(R.id.equipment_thumbnail)
                    .setImageResource(R.drawable.ic_kettlebell)
            } else {
                // The remote path comes from the key, so the key dumbbell loads
                // images/equipment/dumbbell.jpg, and the kettlebell shows if loading fails.
                val imagePath = "images/equipment/" + equipmentKey + ".jpg"
                val builder: ImageLoaderBuilder =
                    equipmentHolder.imageLoader.load(imagePath, ImageQualityPath.ACTIVITY_EQUIPMENT_600_600)
                builder.setErrorResource(R.drawable.ic_kettlebell)
                builder.centerCrop()
                builder.into(equipmentHolder.itemView.findViewById<SquareImageView>(R.id.equipment_thumbnail))
            }
        }

        // Selected rows get a 2 dp stroke, text in the primary color and the black font; other
        // rows get a 1 dp grey stroke, the primary text color and the regular font. Both branches
        // set all three for the same recycling reason.
        if (equipmentHolder.item.isSelected) {
            val color = equipmentHolder.primaryColor.getColor()
            equipmentHolder.applyStroke(2f, color)

            equipmentName.setTextColor(color)
            equipmentName.typeface = ResourcesCompat.getFont(
                equipmentHolder.itemView.context,
                R.font.sofia_pro_black
            )
        } else {
            val color = ContextCompat.getColor(
                equipmentHolder.itemView.context,
                R.color.secondary_grey
            )
            equipmentHolder.applyStroke(1f, color)

            val foregroundColor = ContextCompat.getColor(
                equipmentHolder.itemView.context,
                R.color.fg_text_primary
            )
            equipmentName.setTextColor(foregroundColor)
            equipmentName.typeface = ResourcesCompat.getFont(
                equipmentHolder.itemView.context,
                R.font.sofia_pro_regular
            )
        }

        // The click reads the holder's item when it fires, so it reports whichever item was bound
        // last to this row.
        equipmentHolder.itemView.setOnClickListener {
            equipmentHolder.listener.onItemClick(equipmentHolder.item)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val root = parent.inflate(R.layout.view_holder_equipment_list_item, false)
        return ViewHolder(root, listener)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
