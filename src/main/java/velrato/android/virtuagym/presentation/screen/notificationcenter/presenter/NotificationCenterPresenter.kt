/*
 * Loads the in-app notifications for the notification center and refreshes them through the
 * notification sync. loadNotifications reads undeleted rows straight from the database on the IO
 * scheduler, maps each one with the repository's mapper, and hands the list to the view on the
 * main thread. refresh enqueues the sync and, once every work item has finished, hides the refresh
 * indicator, reloads and scrolls to the top. view must be set before either runs.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.presenter

import androidx.lifecycle.Observer
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import rx.Single
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Action1
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.injection.CommonInjector
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.virtuagym.domain.db.notification.NotificationDataMapper
import velrato.android.virtuagym.domain.db.notification.NotificationRepository
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import javax.inject.Inject

/**
 * The notification center: the stored in-app notifications, newest first; pulling to refresh
 * runs the notification sync and shows the list again once it has finished.
 */
class NotificationCenterPresenter @Inject constructor() : ScreenPresenter() {

    @Inject lateinit var notificationRepository: NotificationRepository
    @Inject lateinit var notificationDataMapper: NotificationDataMapper
    @Inject lateinit var syncWorkerManager: SyncWorkerManager
    @Inject lateinit var analyticsInteractor: AnalyticsInteractor

    lateinit var view: View

    val subscriptions = CompositeSubscription()

    interface View {
        fun showNotifications(notifications: List<Notification>)
        fun showNoContent(noContentVisible: Boolean)
        fun shouldTrackScreen(): Boolean
        fun hideRefreshIndicator()
        fun scrollToTop()
    }

    fun loadNotifications() {
        subscriptions.add(
            Single.fromCallable {
                // Keeps rows whose deleted column is NULL or 0, newest timestamp first, so index 0
                // is the latest notification.
                val cursor = CommonInjector.applicationComponent.database()
                    .rawQuery("SELECT * FROM notification WHERE deleted IS NULL OR deleted = 0 ORDER BY timestamp DESC", null)
                val notifications = ArrayList<Notification>()
                while (cursor.moveToNext()) {
                    notifications.add(notificationRepository.mapper.fromCursor(cursor))
                }
                cursor.close()
                notifications as List<Notification>
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Action1<List<Notification>> { notifications ->
                    view.showNotifications(notifications)
                    // An empty list, for example when every row is marked deleted, turns the
                    // no-content state on; otherwise it is turned off.
                    view.showNoContent(notifications.isEmpty())
                }, OnErrorLogException())
        )
    }

    fun refresh() {
        // With KEEP, a notification sync that is already queued or running stays in place instead
        // of a second one starting.
        val work = syncWorkerManager.enqueueSync(FitnessSyncWorkerType.NOTIFICATION_SYNC.type, ExistingWorkPolicy.KEEP)
        // observeForever has no lifecycle to end it, so the observer removes itself once the work
        // is done.
        work.observeForever(object : Observer<List<WorkInfo>> {
            override fun onChanged(value: List<WorkInfo>) {
                // An empty list, before the work is known, is ignored. With several items, all
                // must be SUCCEEDED, FAILED or CANCELLED, so a failed sync still reloads the list.
                if (value.isNotEmpty() && value.all { it.state.isFinished }) {
                    // Removed before anything else, so later emissions of the finished work do not
                    // reload again.
                    work.removeObserver(this)
                    view.hideRefreshIndicator()
                    loadNotifications()
                    view.scrollToTop()
                }
            }
        })
    }
}
