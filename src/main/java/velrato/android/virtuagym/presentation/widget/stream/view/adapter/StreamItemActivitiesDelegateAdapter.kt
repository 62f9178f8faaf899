/*
 * Builds stream cards that list the activities of a social update. Each bind inflates a fresh
 * activities content view and copies the activity previews into an in-memory MatrixCursor. It then
 * lets StreamItemActivitiesListItemAdapter turn each cursor row into a row view, and places those
 * views directly in a LinearLayout. When the item is clickable, only the first three activities
 * are listed and a "more" label reports how many were left out; otherwise every activity is listed
 * and the label is hidden.
 */
package velrato.android.virtuagym.presentation.widget.stream.view.adapter

import android.database.MatrixCursor
import android.provider.BaseColumns
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.virtuagym.presentation.widget.stream.model.StreamItem
import velrato.android.virtuagym.presentation.widget.stream.view.viewholder.base.view.StreamItemBaseViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R

/**
 * itemCountProvider is called once at the end of every bind to hand the current list size to
 * updateBottomShadow.
 */
class StreamItemActivitiesDelegateAdapter(val itemCountProvider: () -> Int) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_stream_item_base, false)
        return StreamItemActivitiesViewHolder(view)
    }

    /**
     * Both casts throw ClassCastException for a holder or item of another kind; the view type
     * registration in StreamAdapter keeps them paired.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        (holder as StreamItemActivitiesViewHolder).bindStreamItem(item as StreamItem)
    }

    inner class StreamItemActivitiesViewHolder(view: View) : StreamItemBaseViewHolder(view) {

        /**
         * Replaced by a new adapter on every bind, and not initialised until the first bind.
         */
        lateinit var adapter: StreamItemActivitiesListItemAdapter

        override fun bindStreamItem(streamItem: StreamItem) {
            super.bindStreamItem(streamItem)

            val contentView = View.inflate(itemView.context, R.layout.widget_stream_activities_view, null)
            setContent(contentView)
            val activityPreviews = this.streamItem.socialUpdate.activityPreviews

            // Add activities to main view.

            val columnNames = arrayOf(BaseColumns._ID, ActivityTable.remoteIdColumn, ActivityDefinitionTable.ID_COLUMN,
                    ActivityDefinitionTable.THUMBNAIL_COLUMN, ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN,
                    ActivityDefinitionTable.NAME_COLUMN, ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN,
                    ActivityTable.repsColumn, ActivityTable.durationColumn, ActivityTable.stepsColumn)
            // The column order here must match the value order in each added row; the list-item
            // adapter finds columns by name, so a missing name makes its getColumnIndexOrThrow
            // calls fail.
            val matrixCursor = MatrixCursor(columnNames)
            for ((index, activityPreview) in activityPreviews.withIndex()) {
                // Don't add more than 3 activities if the stream item is clickable.
                if (index < 3 || !this.streamItem.enableItemClick) {
                    // Both _ID and the remote id get the row index, and "cardio" becomes type 0
                    // while any other type becomes 1. Reps become a set count: "10,10,8" gives 3,
                    // "10,10," gives 2 because trailing empty pieces are dropped, and "" gives 0.
                    // With 5 previews on a clickable item, only indices 0 to 2 pass the filter.
                    matrixCursor.addRow(
                            arrayOf<Any?>(index, index, activityPreview.actId,
                                    activityPreview.thumb, activityPreview.thumbFemale,
                                    activityPreview.name, if (activityPreview.type == "cardio") 0 else 1,
                                    if (activityPreview.reps.isNotEmpty()) activityPreview.reps.split(",".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray().size else 0,
                                    activityPreview.duration, activityPreview.steps)
                    )
                }
            }

            adapter = StreamItemActivitiesListItemAdapter(itemView.context)
            adapter.swapCursor(matrixCursor)

            val views = ArrayList<View>()
            // A null convertView makes the adapter inflate a new row each time; the LinearLayout
            // is passed only as the parent for layout parameters.
            for (i in 0 until adapter.count) {
                val view = adapter.getView(i, null, itemView.findViewById<LinearLayout>(R.id.done_activities_list))

                // Hide the divider of the last item.
                if (i == adapter.count - 1) {
                    // Only the last row loses its divider, so no line is drawn below the final
                    // activity.
                    val divider = view.findViewById<View>(R.id.divider)
                    divider.gone()
                }
                views.add(view)
            }

            // Old children are removed first, so rebinding a recycled holder does not append to
            // the rows of its previous item.
            itemView.findViewById<LinearLayout>(R.id.done_activities_list).removeAllViews()
            for (view in views) {
                itemView.findViewById<LinearLayout>(R.id.done_activities_list).addView(view)
            }

            // Uses the same condition as the row filter above. For example, 5 previews on a
            // clickable item give moreAmount 2, which is also passed as the plural quantity.
            if (this.streamItem.socialUpdate.activityPreviews.size > 3 && this.streamItem.enableItemClick) {
                itemView.findViewById<View>(R.id.more_divider).visible()
                itemView.findViewById<TextView>(R.id.more_activities_text).visible()
                itemView.findViewById<ImageView>(R.id.more_icon).visible()

                val moreAmount = this.streamItem.socialUpdate.activityPreviews.size - 3
                val labelText = itemView.resources.getQuantityString(R.plurals.social_update_more_activities, moreAmount, moreAmount)
                itemView.findViewById<TextView>(R.id.more_activities_text).text = labelText
            } else {
                // The views are hidden explicitly because a recycled holder may still show them
                // from an earlier item.
                itemView.findViewById<View>(R.id.more_divider).gone()
                itemView.findViewById<TextView>(R.id.more_activities_text).gone()
                itemView.findViewById<ImageView>(R.id.more_icon).gone()
            }

            updateBottomShadow(itemCountProvider.invoke())
        }

    }

    companion object {

    }
}
