/*
 * This selection helper is not a ViewHolder itself. It keeps the linked group currently bound in
 * linkedItem, and bindSelection or updateCheckBox queue a read of the row's checkbox that reports
 * the pair (group, checked) to the listener. If linkedItem is null when the queued read runs,
 * nothing is reported.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.view.View
import velrato.android.common.presentation.widget.checkbox.BrandAwareCheckBox
import velrato.android.common.presentation.widget.recyclerview.selectable.SelectableViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Selection helper that reports the checkbox state of a linked activities item.
 */
class CanSelectLinkedActivitiesItemViewHolder<InnerItem : LinkableActivityListItem, Item : LinkedActivitiesListItem<out InnerItem>>(
    val view: View,
    val checkBoxListener: OnCheckBoxChangedListener<InnerItem, Item>
) : SelectableViewHolder {

    /**
     * The owning holder sets this on each bind, before it calls updateCheckBox.
     */
    public var linkedItem: Item? = null

    interface OnCheckBoxChangedListener<InnerItem : LinkableActivityListItem, Item : LinkedActivitiesListItem<out InnerItem>> {
        fun onCheckBoxChanged(item: Item, isChecked: Boolean)
    }

    override fun bindSelection() {
        updateCheckBox()
    }

    fun updateCheckBox() {
        // Posting defers the read until work already queued for this view has run. The group is
        // read at that later moment, so it is the latest one assigned.
        view.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).post {
            linkedItem?.let {
                val isChecked =
                    view.findViewById<BrandAwareCheckBox>(R.id.linked_activities_checkbox).isChecked
                checkBoxListener.onCheckBoxChanged(it, isChecked)
            }
        }
    }
}
