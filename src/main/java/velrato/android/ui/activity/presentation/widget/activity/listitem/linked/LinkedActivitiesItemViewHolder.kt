/*
 * Binds one group of linked activities. The group's activities are shown in a nested RecyclerView,
 * and a vertical column of lines and link circles is drawn beside them. The nested list and its
 * adapter are built on the first bind and reused, and each bind replaces the adapter's items. A
 * click on an inner row is turned back into the group plus the index of that row. When the number
 * of activities differs from the adapter's previous count, link_container is cleared and rebuilt
 * after a post. The optional selection helper is pointed at each newly bound group.
 */
package velrato.android.ui.activity.presentation.widget.activity.listitem.linked

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.injection.CommonInjector
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemAdapter
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityListItemViewHolderBuilder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * Generic ViewHolder implementation for linked activities. This ViewHolder is completely unaware
 * of the implementation details of what a linked activity is; the linked activities are shown
 * in a nested list.
 */
open class LinkedActivitiesItemViewHolder<InnerItem : LinkableActivityListItem, Item : LinkedActivitiesListItem<out InnerItem>>(
    view: View,
    val itemClickListener: OnItemClickedListener<InnerItem, Item>,
    val selectionHolder: CanSelectLinkedActivitiesItemViewHolder<InnerItem, Item>?
) : CanMoveActivityItemViewHolder(view) {

    /**
     * The position is found with indexOf on the group's linkedActivities, so it is -1 if the
     * clicked item is not in that list.
     */
    interface OnItemClickedListener<InnerItem :
        LinkableActivityListItem, Item : LinkedActivitiesListItem<out InnerItem>> {
        fun onItemClicked(item: Item, position: Int)
    }

    /**
     * This is assigned only inside the first bind, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: ActivityListItemAdapter<ActivityListItem>

    /**
     * Both values are read from the application component once, when the holder is created.
     */
    val primaryColor = CommonInjector.getApplicationComponent().primaryColor()
    val dimensionConverter = CommonInjector.getApplicationComponent().dimensionConverter()

    /**
     * The click callback reads this field at click time, so a reused holder reports the group
     * bound most recently.
     */
    lateinit var item: Item

    fun bind(item: Item) {
        this.item = item

        // A null helper means this row does no checkbox reporting.
        selectionHolder?.let {
            it.linkedItem = item
            it.updateCheckBox()
        }

        // A missing adapter marks the first bind of this view, and later binds reuse the layout
        // manager and adapter created here.
        if (itemView.findViewById<RecyclerView>(R.id.list).adapter == null) {
            itemView.findViewById<RecyclerView>(R.id.list).layoutManager =
                LinearLayoutManager(itemView.context)
            val onItemClickListener =
                object : ActivityListItemViewHolderBuilder.OnItemClickedListener<ActivityListItem> {
                    override fun onItemClicked(item: ActivityListItem) {
                        // The field is read here instead of the parameter bound at creation, so
                        // clicks follow rebinding.
                        val linkedItem = this@LinkedActivitiesItemViewHolder.item
                        // The clicked ActivityListItem is cast to InnerItem only so that indexOf
                        // can take it.
                        @Suppress("UNCHECKED_CAST")
                        itemClickListener.onItemClicked(
                            linkedItem,
                            linkedItem.linkedActivities.indexOf(item as InnerItem)
                        )
                    }
                }
            val builder = ActivityListItemViewHolderBuilder<ActivityListItem>()
            builder.onItemClickedListener = onItemClickListener
            adapter = ActivityListItemAdapter(builder)
            itemView.findViewById<RecyclerView>(R.id.list).adapter = adapter
        }

        // Only entries that are ActivityListItem reach the inner adapter, and any other InnerItem
        // is left out of the nested list.
        val items = item.linkedActivities.filterIsInstance<ActivityListItem>().toMutableList()

        // This is read before setItems so the count compared below belongs to the previous bind.
        val oldItemCount = adapter.itemCount
        adapter.setItems(items)

        if (oldItemCount != item.linkedActivities.size) {
            // Redraw the link lines when the number of linked activities changed.
            itemView.findViewById<RelativeLayout>(R.id.link_container).removeAllViews()
            // Drawing is posted to the list's queue, so it runs after the work already pending
            // there.
            itemView.findViewById<RecyclerView>(R.id.list).post {
                val linkedActivityCount = item.linkedActivities.size
                // Each activity row is taken as 72dp tall. For 3 activities, with 1dp equal to
                // 1px, activitiesHeight is 216.
                val activityHeight = dimensionConverter.convertDpToPx(72)
                val activitiesHeight = linkedActivityCount * activityHeight
                val linkCircleDimension = dimensionConverter.convertDpToPx(22)
                val linkImageDimension = dimensionConverter.convertDpToPx(16)
                // The primary color with 0.26 passed as its alpha is used to fill the last line.
                val linkColor = primaryColor.attachAlphaToColor(0.26f)

                var previousAnchorView: View? = null
                for (activity in item.linkedActivities) {

                    val linkView = ImageView(itemView.context)
                    linkView.id = View.generateViewId()
                    // last() compares entries with equals, so an earlier entry equal to the last
                    // one also gets the fill color instead of the drawable.
                    if (activity != item.linkedActivities.last()) {
                        linkView.setImageResource(R.drawable.linking_line_loose)
                    } else {
                        linkView.setBackgroundColor(linkColor)
                    }

                    // Each line is 1px wide. The first line is the tallest: with 3 rows of 72px it
                    // is 216 - 36 = 180px, while each later line is 72px.
                    val linkImageLayoutParams = RelativeLayout.LayoutParams(
                        1,
                        if (previousAnchorView == null)
                            (activitiesHeight - activityHeight / 2) else
                            activityHeight
                    )

                    linkImageLayoutParams.addRule(
                        RelativeLayout.CENTER_HORIZONTAL,
                        RelativeLayout.TRUE
                    )

                    // The first line is pinned to the top, pushed down by half a circle (11dp),
                    // and given an equal negative bottom margin.
                    when (val anchorView = previousAnchorView) {
                        null -> {
                            linkImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                            linkImageLayoutParams.setMargins(
                                0, linkCircleDimension / 2, 0, -linkCircleDimension / 2
                            )
                        }
                        else -> {
                            // Later lines are placed below the previous circle through its id.
                            // Views created here get a generated id, which this rule depends on.
                            linkImageLayoutParams.addRule(RelativeLayout.BELOW, anchorView.id)
                        }
                    }

                    itemView.findViewById<RelativeLayout>(R.id.link_container).addView(
                        linkView,
                        linkImageLayoutParams
                    )

                    val circleView = ImageView(itemView.context)
                    circleView.id = View.generateViewId()
                    val circleViewLayoutParams = RelativeLayout.LayoutParams(
                        linkCircleDimension, linkCircleDimension
                    )
                    // With a 22dp circle and a 16dp image, each margin is (22 - 16) / 2 = 3dp, in
                    // pixels.
                    val linkImageMargin = (linkCircleDimension - linkImageDimension) / 2
                    circleViewLayoutParams.setMargins(
                        linkImageMargin,
                        linkImageMargin,
                        linkImageMargin,
                        linkImageMargin
                    )
                    circleViewLayoutParams.addRule(
                        RelativeLayout.CENTER_HORIZONTAL,
                        RelativeLayout.TRUE
                    )
                    circleView.setImageResource(R.drawable.linking_mode_link)
                    circleView.setBackgroundResource(R.drawable.round_notification_background)
                    // Each circle is aligned with the top of its own line, so it marks where that
                    // segment starts.
                    circleViewLayoutParams.addRule(RelativeLayout.ALIGN_TOP, linkView.id)

                    itemView.findViewById<RelativeLayout>(R.id.link_container).addView(
                        circleView,
                        circleViewLayoutParams
                    )

                    // The next line is placed below this circle through the BELOW rule.
                    previousAnchorView = circleView
                }
            }
        }
    }
}
