/*
 * Per-row presenter of the notification center. It holds the row's view, its notification and a
 * subscription container, with the deep-link handler and the data mapper injected. view and item
 * are lateinit, so both must be set before they are read.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view.listitem.presenter

import rx.subscriptions.CompositeSubscription
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.navigation.DeeplinkHandler
import javax.inject.Inject

/**
 * Holds the notification of one row; a tap marks it read, saves it and follows its deep link.
 */
class NotificationItemPresenter @Inject constructor() {

    @Inject
    lateinit var deeplinkHandler: DeeplinkHandler

    @Inject
    lateinit var notificationDataMapper: NotificationDataMapper

    lateinit var view: View

    lateinit var item: Notification

    val subscriptions = CompositeSubscription()

    interface View {
        fun showAsRead()
        fun showUnread()
    }
}
