/*
 * Binds a scheduled class or event into a diary day card. onCreateViewHolder inflates the card and
 * builds a holder whose image loader and resource retriever are injected at construction, so both
 * are ready before the first bind. onBindViewHolder stores the DiaryEventItem and fills the card:
 * grid mode, background picture, title, start time, the done and heart-rate icons, and a card
 * click sent to the listener. Each optional view is set in both branches because holders are
 * reused for other events.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.view.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.extensions.onClick
import velrato.android.common.extensions.hide
import velrato.android.common.extensions.inflate
import velrato.android.common.extensions.show
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.adapter.ViewTypeDelegateAdapter
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.image.RoundedCornersImageView
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.diary.overview.model.DiaryEventItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class DiaryDayEventDelegateAdapter(val listener: DiaryAdapter.Listener) : ViewTypeDelegateAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = parent.inflate(R.layout.view_holder_calendar_class_event, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, item: ListItem) {
        with (holder as ViewHolder) {
            this.item = item as DiaryEventItem
            val card: CardView = itemView.findViewById<CardView>(R.id.card)
            setCardFullGrid(card, this.item.isFullGrid)

            // A null or empty thumbnail skips the loader and sets the fallback drawable directly,
            // so a recycled holder never keeps the previous event's picture. A failed download
            // falls back to the same drawable.
            if (!this.item.eventThumbnail.isNullOrEmpty()) {
                imageLoader
                        .load(this.item.eventThumbnail, ImageQualityPath.IMAGE_1280_720)
                        .setErrorResource(R.drawable.event_fallback_image)
                        .into(itemView.findViewById<RoundedCornersImageView>(R.id.background_picture))
            } else {
                itemView.findViewById<RoundedCornersImageView>(R.id.background_picture).setImageDrawable(
                        ResourcesCompat.getDrawable(itemView.resources, R.drawable.event_fallback_image, null)
                )
            }

            // A null event name shows the generic class label instead.
            itemView.findViewById<TextView>(R.id.title).text = this.item.eventName ?: resourceRetriever.getString(R.string.schedule_class)
            // The formatter follows the device's 12- or 24-hour setting, so a start at 18:30 shows
            // as 6:30 PM on a 12-hour device.
            val timeFormat = android.text.format.DateFormat.getTimeFormat(itemView.context)
            // The !! makes a non-null startTime a precondition of binding; a null value throws.
            val time = timeFormat.format(this.item.startTime!!.toDate())
            itemView.findViewById<TextView>(R.id.subtitle).text = time

            if (this.item.isDone) {
                itemView.findViewById<ImageView>(R.id.done_icon).show()
            } else {
                itemView.findViewById<ImageView>(R.id.done_icon).hide()
            }

            if (this.item.trainingSessionHasHeartRate) {
                itemView.findViewById<ImageView>(R.id.heart_rate_icon).show()
            } else {
                itemView.findViewById<ImageView>(R.id.heart_rate_icon).hide()
            }

            itemView.findViewById<CardView>(R.id.card).onClick {
                listener.onDayItemClicked(this.item)
            }

            bindItem(item)
        }
    }

    /**
     * Because this is an inner class, each holder keeps a reference to its adapter. The injection
     * in init fills resourceRetriever and imageLoader, which onBindViewHolder uses.
     */
    inner class ViewHolder(view: View) : DiaryDayViewHolder(view) {
        @Inject lateinit var resourceRetriever: ResourceRetriever
        @Inject lateinit var imageLoader: ImageLoader
        lateinit var item: DiaryEventItem

        init {
            Injector.forView(view).injectDiaryDayEventViewHolder(this)
        }
    }
}
