/*
 * Binds each notification to a NotificationItemViewHolder with a thumbnail, HTML text, relative
 * time and read state. The activity replaces the notifications list wholesale and then calls
 * notifyDataSetChanged. Stable item IDs come from each notification's timestamp in milliseconds.
 * Clicks are dispatched through ClickDispatchListener, and each holder's presenter receives the
 * notification it shows.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view

import android.os.Build
import android.text.Html
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view.NotificationItemViewHolder
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import o1.ClickDispatchListener
import kotlinx.android.synthetic.main.view_holder_notification_item.view.*

class NotificationCenterAdapter @Inject constructor() : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var notifications = emptyList<Notification>()

    // With stable IDs each ID must be unique, so two notifications sharing the same millisecond
    // timestamp would share an ID (see getItemId).
    init {
        setHasStableIds(true)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.view_holder_notification_item, parent, false)
        return NotificationItemViewHolder(itemView)
    }

    // The cast holds because onCreateViewHolder only creates NotificationItemViewHolder.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as NotificationItemViewHolder) {
        val notification = notifications[position]

        // A new listener with code 10 is attached on each bind, so a recycled view always
        // dispatches for its current holder.
        itemView.setOnClickListener(ClickDispatchListener(holder, 10))

        imageLoader.load(notification.notificationImage, ImageQualityPath.NOTIFICATION_THUMB_140_140)
                .centerCrop()
                .into(itemView.notification_image)

        val notificationText = notification.notificationText

        // FROM_HTML_MODE_LEGACY exists only from API 24; older devices use the deprecated
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            itemView.notification_text.text = Html.fromHtml(notificationText, Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("deprecation")
            itemView.notification_text.text = Html.fromHtml(notificationText)
        }

        // Produces an abbreviated relative span measured against the current clock; a timestamp
        // five minutes old gives something like "5 min. ago".
        itemView.notification_time.text = DateUtils.getRelativeTimeSpanString(notification.timestamp.toMillis(),
                System.currentTimeMillis(),
                0,
                DateUtils.FORMAT_ABBREV_ALL).toString()

        // Holders are recycled, so the presenter's view and item are reset on every bind to match
        // this position.
        presenter.view = this
        presenter.item = notification

        // Both branches are needed so that a recycled holder does not keep the previous item's
        // read styling.
        if (notification.clicked) {
            showAsRead()
        } else {
            showUnread()
        }
    }

    override fun getItemCount(): Int = notifications.size

    override fun getItemId(position: Int): Long = notifications[position].timestamp.toMillis()
}
