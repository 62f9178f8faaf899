/*
 * Binds diary rows that show a recorded GPS route. When the device is online, the route is drawn
 * on the map view, with pace splits added for cardio sessions; when offline, a background picture
 * is shown instead. The formatter, path interactor and network detector are injected in
 * createViewHolder, so they are set before any bind runs. Taps on the map overlay go to the
 * listener's onDayItemClicked, and taps on the menu icon go to onListItemClicked only for active
 * items.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.conversion.DurationFormatter
import velrato.android.common.extensions.expandTouchAreaToParent
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.ui.activity.presentation.screen.training.gpsmap.model.TrainingSessionGpsPathInteractor
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryGpsPathActivityItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.view_holder_diary_gps_path_item.view.*
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class DiaryDayGpsPathDelegateAdapter(val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    @Inject lateinit var durationFormatter: DurationFormatter
    @Inject lateinit var pathInteractor: TrainingSessionGpsPathInteractor
    @Inject lateinit var networkDetector: NetworkDetector

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_diary_gps_path_item, false)
        // Injection runs each time a holder is created. RecyclerView always creates a holder
        // before it binds one, so the lateinit fields below are set before bindViewHolder reads
        // them.
        Injector.viewComponent(view).injectDiaryDayGpsPathDelegateAdapter(this)
        return ViewHolder(view)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        val viewHolder = holder as ViewHolder
        val diaryGpsPathItem = item as DiaryGpsPathActivityItem
        viewHolder.item = diaryGpsPathItem

        holder.setCardFullGrid(holder.itemView.card, diaryGpsPathItem.isFullGrid)

        // The connectivity check runs on every bind, so a recycled row follows the current network
        // state. Offline rows never calculate pace splits.
        if (!networkDetector.isConnected()) {
            holder.itemView.background_picture.visible()
            holder.itemView.gps_map_view.gone()
        } else {
            val gpsPathPoints = diaryGpsPathItem.trainingSessionCardioGpsPath
            // Pace splits are calculated only for cardio sessions. Other sessions pass an empty
            // list, so showStyledPath gets the route with no split points.
            val pacePoints = if (diaryGpsPathItem.isTrainingSessionCardio) {
                val pacePathPoints = pathInteractor.calculatePaceSplits(gpsPathPoints)
                TrainingSessionGpsPathInteractor.toLatLngs(pacePathPoints)
            } else {
                listOf()
            }

            holder.itemView.background_picture.gone()
            holder.itemView.gps_map_view.visible()

            // Creates styled path
            holder.itemView.gps_map_view.showStyledPath(gpsPathPoints, pacePoints)
        }

        // From here on, fields are read through holder.item, which was assigned to this bind's
        // item above.
        holder.itemView.title.text = holder.item.name
        val formattedDuration = durationFormatter.formatWithSeconds(Duration(holder.item.activityId, TimeUnit.SECONDS), DurationFormatter.DurationFormat.VERY_SHORT)
        holder.itemView.subtitle.text = formattedDuration

        if (holder.item.isDone) {
            holder.itemView.done_icon.visible()
        } else {
            holder.itemView.done_icon.gone()
        }

        // The lambda reads holder.item when the tap happens, not when it is bound. A recycled
        // holder therefore reports the item it currently shows.
        holder.itemView.gps_map_click_overlay.setOnClick {
            listener.onDayItemClicked(holder.item)
        }

        // Inactive rows hide the menu icon and clear its listener. Without this, a recycled view
        // would keep the previous item's click handler.
        if (holder.item.isActive) {
            holder.itemView.menu_icon.visible()
            holder.itemView.menu_icon.setOnClick {
                listener.onListItemClicked(holder.item)
            }
            holder.itemView.menu_icon.expandTouchAreaToParent()
        } else {
            holder.itemView.menu_icon.gone()
            holder.itemView.menu_icon.setOnClickListener(null)
        }

        holder.bindItem(diaryGpsPathItem)

        if (holder.item.hasHeartRate) {
            // Without the menu icon, the heart rate icon is aligned to the bottom of the title
            if (holder.itemView.menu_icon.visibility != View.VISIBLE) {
                holder.itemView.heart_rate_icon.layoutParams = (holder.itemView.heart_rate_icon.layoutParams as ConstraintLayout.LayoutParams).apply {
                    topToTop = ConstraintLayout.LayoutParams.UNSET
                    bottomToBottom = holder.itemView.title.id
                }
            }
            holder.itemView.heart_rate_icon.visible()
        } else {
            holder.itemView.heart_rate_icon.gone()
        }
    }

    inner class ViewHolder(view: View) : DiaryDayViewHolder(view) {
        /**
         * Set on every bind and read later by the click lambdas.
         */
        lateinit var item: DiaryGpsPathActivityItem
    }
}
