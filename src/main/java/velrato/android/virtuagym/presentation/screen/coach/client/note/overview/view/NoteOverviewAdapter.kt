/*
 * Shows note items as rows in a RecyclerView, where ListAdapter diffs each submitted list with
 * NoteOverviewItemDiffCallback. Each row holder gets its image loader, user details and date
 * formatter injected when it is created. bind then fills in the picture, name, category label,
 * text and time of one item. Row clicks go to the listener passed to the adapter.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.extensions.inflate
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.view_holder_member_note.view.*

class NoteOverviewAdapter(
    val clickListener: OnNoteOverviewItemClickedListener
) : ListAdapter<NoteOverViewNoteItem, RecyclerView.ViewHolder>(NoteOverviewItemDiffCallback()) {

    // Every row uses the same layout, so viewType is ignored, and passing false leaves attaching
    // the view to the RecyclerView.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(parent.inflate(R.layout.view_holder_member_note, false))
    }

    // The cast always holds because onCreateViewHolder is the only place holders are created and
    // it only builds this ViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(getItem(position), clickListener)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            internal const val VIEW_TYPE = 0
        }

        @Inject
        lateinit var imageLoader: ImageLoader
        @Inject
        lateinit var userDetails: UserDetails
        @Inject
        lateinit var dateFormatter: DateFormatter

        /**
         * Injection runs in init so the lateinit fields are set before the first bind; reading
         * them earlier would throw UninitializedPropertyAccessException.
         */
        init {
            Injector.viewComponent(itemView).injectNoteOverviewViewHolder(this)
        }

        fun bind(item: NoteOverViewNoteItem, listener: OnNoteOverviewItemClickedListener) {
            val avatarUrl: String? = if (item.title.isNullOrEmpty()) userDetails.avatarUrl else item.title
            imageLoader.load(avatarUrl, ImageQualityPath.NOTE_THUMB_220_220)
                .centerCrop().into(itemView.user_profileimg)

            itemView.username.text = item.name

            // A null type gives an empty label, so a recycled row never keeps the category text of
            // the item it showed before.
            val type = item.type?.let { itemView.resources.getString(it.nameResId) } ?: ""
            itemView.category.text = type
            itemView.main_text.text = item.text

            // Notes from today get a relative time from dateFormatter. Older ones get a
            // day-resolution relative span such as "Yesterday", then ", " and a 24-hour time.
            if (item.timestamp.isToday()) {
                itemView.time.text = dateFormatter.formatRelativeTime(DateUtils.FORMAT_ABBREV_ALL, item.timestamp)
            } else {
                itemView.time.text =
                    DateUtils.getRelativeTimeSpanString(item.timestamp.toMillis(), System.currentTimeMillis(),
                        DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_ABBREV_WEEKDAY).toString() +
                    ", " +
                    DateFormatter.formatLocalizedDate(
                        DateFormatter.DateFormat._TIME_24_HOUR,
                        item.timestamp,
                        false
                    )
            }

            // The listener is set again on every bind, so a recycled row reports the item it shows
            // now, not the one it was first bound to.
            itemView.setOnClickListener { listener.onNoteItemClicked(item) }
        }
    }

    interface OnNoteOverviewItemClickedListener {
        fun onNoteItemClicked(item: NoteOverViewNoteItem)
    }
}
