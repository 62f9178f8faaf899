/*
 * Binds an ActivityListItem to a row view: thumbnail, pro and note markers, equipment text, title
 * and subtitle. The row can also show a selection checkbox and a flat or card style. Flags and
 * listeners are copied from the builder once per holder, and the image loader is injected in init.
 * bind stores the item in currentItem, so the click and checkbox listeners and refreshLayout act
 * on the latest bound item.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem

import android.graphics.Rect
import android.text.TextUtils
import android.view.TouchDelegate
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.compose.runtime.internal.StabilityInferred
import velrato.android.common.extensions.dpToPx
import velrato.android.common.extensions.hide
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.image.BrandAwareImageView
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.common.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.common.presentation.widget.text.BrandAwareTextView
import velrato.android.ui.activity.injection.InjectorActivityUI
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.CanMoveActivityItemViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityListItemViewHolder(
    itemView: View,
    builder: ActivityListItemViewHolderBuilder<ActivityListItem>
) : CanMoveActivityItemViewHolder(itemView), ActivityListItemViewHolderBuilder.IActivityListItemViewHolder,
    SelectableViewHolder {

    companion object {
        val VIEW_TYPE = 0
    }

    @Inject lateinit var imageLoader: ImageLoader

    /**
     * The last bound item. bind compares its uniqueId with the new item's to decide whether to
     * reload the thumbnail.
     */
    var currentItem: ActivityListItem? = null
    private val showCheckBox: Boolean = builder.showCheckBox
    private val showCard: Boolean = builder.showCard
    val onItemClickedListener = builder.onItemClickedListener
    val checkBoxChangedListener = builder.checkBoxChangedListener

    init {
        InjectorActivityUI.viewComponent(itemView).injectActivityListItemViewHolder(this)
    }

    override fun bind(item: ActivityListItem) {
        // The thumbnail loads only on the first bind or when uniqueId changes, so rebinding the
        // same item does not restart the image load. iconRes is shown if loading fails.
        if (currentItem == null || item.uniqueId != currentItem?.uniqueId) {
            imageLoader
                .load(item.title, ImageQualityPath.ACTIVITY_THUMB_180_180)
                .setErrorResource(item.iconRes)
                .into(itemView.findViewById<RoundedCornersImageView>(R.id.thumbnail))
        }
        currentItem = item

        itemView.findViewById<ImageView>(R.id.pro).visibility = if (item.editable) View.VISIBLE else View.GONE

        val activity = item.activity
        // The note marker shows only when an activity exists and has a workout note or a non-empty
        // personal note. A null activity hides it.
        val hasWorkoutNote = activity != null && (activity.hasWorkoutNote() || !activity.personalNote.isNullOrEmpty())
        itemView.findViewById<BrandAwareImageView>(R.id.note).visibility = if (hasWorkoutNote) View.VISIBLE else View.GONE

        val equipmentText = item.secondaryText
        // TextUtils.isEmpty is true for both null and empty text, so either hides the equipment
        // line.
        if (TextUtils.isEmpty(equipmentText)) {
            itemView.findViewById<BrandAwareTextView>(R.id.equipment).visibility = View.GONE
        } else {
            itemView.findViewById<BrandAwareTextView>(R.id.equipment).visibility = View.VISIBLE

            itemView.findViewById<BrandAwareTextView>(R.id.equipment).text = equipmentText
        }

        itemView.findViewById<TextView>(R.id.title).text = item.subtitle

        if (item.description != null) {
            item.description
        }
        itemView.findViewById<TextView>(R.id.subtitle).text = item.description

        updateCheckBoxLayout(item)

        // showCard is fixed per holder, so a holder built without it always flattens its card by
        // zeroing translation, corner radius and elevation.
        if (!showCard) {
            itemView.findViewById<CardView>(R.id.card).translationY = 0f
            itemView.findViewById<CardView>(R.id.card).radius = 0f
            itemView.findViewById<CardView>(R.id.card).elevation = 0f
        }
        // The listener reads currentItem at click time, so a recycled holder reports the item it
        // was bound to last.
        itemView.setOnClickListener {
            currentItem?.let { onItemClickedListener?.onItemClicked(it) }
        }
    }

    /**
     * Sets the right action holder to 48 dp wide when the checkbox is shown and 16 dp when it is
     * hidden.
     */
    fun updateCheckBoxLayout(item: ActivityListItem?) {
        if (showCheckBox) {
            val parent = itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).parent as View
            // Posted so that the parent has its laid-out width and height. A touch on any part of
            // the parent is then forwarded to the checkbox.
            parent.post {
                parent.touchDelegate = TouchDelegate(
                    Rect(0, 0, parent.width, parent.height),
                    itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox)
                )
            }
            itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).visibility = View.VISIBLE
            // The listener is removed before isChecked is set, so restoring the selection state
            // does not fire onCheckBoxChanged.
            itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).setOnCheckedChangeListener(null)
            itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).isChecked = item!!.isSelected()
            itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).setOnCheckedChangeListener { _, isChecked ->
                currentItem?.let { checkBoxChangedListener?.onCheckBoxChanged(it, isChecked) }
            }

            val params = itemView.findViewById<RelativeLayout>(R.id.right_action_holder).layoutParams as RelativeLayout.LayoutParams
            params.width = 48.dpToPx(itemView.context)
            itemView.findViewById<RelativeLayout>(R.id.right_action_holder).layoutParams = params
        } else {
            itemView.findViewById<BrandAwareCheckBox>(R.id.checkbox).hide()

            val params = itemView.findViewById<RelativeLayout>(R.id.right_action_holder).layoutParams as RelativeLayout.LayoutParams
            params.width = 16.dpToPx(itemView.context)
            itemView.findViewById<RelativeLayout>(R.id.right_action_holder).layoutParams = params
        }
    }

    /**
     * Reapplies only the checkbox layout for the stored item, without rebinding text or image.
     */
    override fun refreshLayout() {
        updateCheckBoxLayout(currentItem)
    }
}
