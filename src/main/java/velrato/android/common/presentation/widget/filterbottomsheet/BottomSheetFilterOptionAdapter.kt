/*
 * RecyclerView adapter that lists filter options in a bottom sheet, each row with an optional
 * image, a name and a selection indicator. The caller sets selectionType and listener before rows
 * are created, and every view holder captures both. onBindViewHolder picks a radio button, a
 * checkbox or a bare check mark by selection type, and user choices end in
 * Listener.onOptionChecked. Items count as the same in list diffs when their uniqueId values
 * match.
 */
package velrato.android.common.presentation.widget.filterbottomsheet

import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.createDiffCallback
import velrato.android.common.extensions.disableClicks
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.show
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.image.RoundedImageView
import velrato.android.common.presentation.widget.radio.BrandAwareRadioButtonView
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class BottomSheetFilterOptionAdapter @Inject constructor() :
    ListAdapter<BottomSheetFilterOptionItem, RecyclerView.ViewHolder>(
        createDiffCallback { oldItem, newItem -> oldItem.uniqueId == newItem.uniqueId }
    ) {

    // Filled by the injector after construction and handed to each view holder for loading row
    // images.
    @Inject lateinit var imageLoader: ImageLoader

    class ViewHolder(
        view: View,
        val imageLoader: ImageLoader,
        val selectionType: SelectionType,
        val listener: Listener
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            /**
             * Matches the default view type, as getItemViewType is not overridden in this adapter.
             */
            const val VIEW_TYPE = 0
        }

        /**
         * Receives the item and its new checked state when a row's selection changes by user
         * action.
         */
        interface Listener {
            fun onOptionChecked(item: BottomSheetFilterOptionItem, checked: Boolean)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Casts for the rest of the method; any other holder type throws ClassCastException.
        holder as ViewHolder

        val item: BottomSheetFilterOptionItem = getItem(position)

        // Row click
        holder.itemView.findViewById<ConstraintLayout>(R.id.root).setOnClick {
            // In SINGLE a tap only ever checks the radio button, so tapping a selected row cannot
            // deselect it; MULTIPLE flips the checkbox; in both, the change listeners installed
            // below forward the result.
            when (holder.selectionType) {
                SelectionType.SINGLE ->
                    holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button).setChecked(true)
                SelectionType.MULTIPLE ->
                    holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox)
                        .setChecked(!holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).isChecked)
                // No button exists in this mode, so the tap reports selection straight away with
                // checked true.
                SelectionType.SINGLE_WITHOUT_BUTTON -> holder.listener.onOptionChecked(item, true)
            }
        }

        // Image
        item.imageId?.let { imageId ->
            holder.itemView.findViewById<RoundedImageView>(androidx.mediarouter.R.id.image).show()
            // Rows without an imageId take the elvis branch and hide the image view instead.
            val imageRequestBuilder =
                holder.imageLoader.load(imageId, ImageQualityPath.COACH_HOME_THUMB_220_220)
            // The error resource is set only when the item supplies one.
            if (item.imageFallbackResId != null) {
                imageRequestBuilder.setErrorResource(item.imageFallbackResId)
            }
            imageRequestBuilder.centerCrop().into(holder.itemView.findViewById<RoundedImageView>(androidx.mediarouter.R.id.image))
        } ?: holder.itemView.findViewById<RoundedImageView>(androidx.mediarouter.R.id.image).hide()

        // Name
        holder.itemView.findViewById<TextView>(androidx.media.R.id.title).text = item.name

        // Selection indicator
        when (holder.selectionType) {
            SelectionType.SINGLE -> {
                // Hide checkbox
                holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).hide()
                // Show radio button
                holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button).show()
                holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button).disableClicks()
                // The old listener is removed before item.isSelected is restored, so rebinding a
                // recycled row does not report a change the user never made; the new listener is
                // attached only afterwards.
                holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button).setOnCheckedChangeListener(null)
                holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button).setChecked(item.isSelected)
                holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button)
                    .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                            holder.listener.onOptionChecked(item, checked)
                        }

                    })
            }
            // Selection shows only as a check mark set from item.isSelected; taps reach the
            // listener through the row handler.
            SelectionType.SINGLE_WITHOUT_BUTTON -> {
                // Hide checkbox
                holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).hide()
                // hide radio button
                holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button).hide()

                // show check mark
                if (item.isSelected) {
                    holder.itemView.findViewById<BrandAwareImageView>(R.id.check_mark).show()
                } else {
                    holder.itemView.findViewById<BrandAwareImageView>(R.id.check_mark).hide()
                }
            }
            SelectionType.MULTIPLE -> {
                // Hide radio button
                holder.itemView.findViewById<BrandAwareRadioButtonView>(R.id.radio_button).hide()
                // Show checkbox
                holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).show()
                holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).disableClicks()
                // Same detach, set, reattach order as the radio button, so binding item.isSelected
                // stays silent.
                holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).setOnCheckedChangeListener(null)
                holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox).setChecked(item.isSelected)
                holder.itemView.findViewById<BrandAwareCheckBox>(androidx.appcompat.R.id.checkbox)
                    .setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                        override fun onCheckedChanged(buttonView: CompoundButton?, checked: Boolean) {
                            holder.listener.onOptionChecked(item, checked)
                        }

                    })
            }
        }
    }

    // Reads listener and selectionType at creation; both are lateinit, so creating a holder before
    // they are set throws UninitializedPropertyAccessException, and changing them later affects
    // only holders created afterwards.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            parent.inflate(R.layout.view_holder_bottom_sheet_filter_option, false),
            imageLoader,
            selectionType,
            listener
        )
    }

    lateinit var listener: ViewHolder.Listener
    lateinit var selectionType: SelectionType

    // SINGLE and MULTIPLE show a radio button or a checkbox; SINGLE_WITHOUT_BUTTON shows only a
    // check mark on selected rows.
    enum class SelectionType {
        SINGLE, SINGLE_WITHOUT_BUTTON, MULTIPLE
    }

}
