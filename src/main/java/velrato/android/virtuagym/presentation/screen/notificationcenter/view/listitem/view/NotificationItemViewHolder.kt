/*
 * RecyclerView row for one notification. It injects its own dependencies from the item view when
 * built, and acts as the view of its NotificationItemPresenter by switching the text between
 * normal and bold weight.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.view

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter.NotificationItemPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * A row of the notification center; unread notifications are shown in bold.
 */
class NotificationItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), NotificationItemPresenter.View {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var presenter: NotificationItemPresenter

    init {
        // Injection runs in init, so imageLoader and presenter are set as soon as the holder
        // exists.
        Injector.viewComponent(itemView).injectNotificationItemViewHolder(this)
    }

    override fun showAsRead() {
        // Passing null as the typeface keeps the default family and changes only the style.
        itemView.findViewById<TextView>(R.id.notification_text).setTypeface(null, Typeface.NORMAL)
    }

    override fun showUnread() {
        itemView.findViewById<TextView>(R.id.notification_text).setTypeface(null, Typeface.BOLD)
    }
}
