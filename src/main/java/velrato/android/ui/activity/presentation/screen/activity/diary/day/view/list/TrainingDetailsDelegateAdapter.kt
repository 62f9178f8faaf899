/*
 * Creates and binds the single-activity rows of the training details list by inflating the row
 * layout and letting the shared builder construct the holder.
 */
package velrato.android.ui.activity.presentation.screen.activity.diary.day.view.list

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R

class TrainingDetailsDelegateAdapter(private val builder: TrainingDetailsActivityItemViewHolderBuilder) : ViewTypeDelegateAdapter {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_training_details_activity_list_item, false)
        return builder.createViewHolder(view) as TrainingDetailsActivityItemViewHolder
    }

    /**
     * Both casts throw ClassCastException if another holder or item type is routed here, so this
     * delegate's view type must belong only to ActivityDiaryDayItem.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as TrainingDetailsActivityItemViewHolder
        viewHolder.bind(item as ActivityDiaryDayItem)
    }
}
