/*
 * Shows the user's notification list and lets the user refresh it with a swipe. In onCreate it
 * injects dependencies, sets up the toolbar, insets and list, attaches itself as the presenter's
 * view and starts loading. The same step marks all notifications as viewed in the background. The
 * presenter calls back into showNotifications, showNoContent, hideRefreshIndicator and
 * scrollToTop. Subscriptions held by the presenter are cleared in onPause.
 */
package velrato.android.virtuagym.presentation.screen.notificationcenter.view

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.extensions.applyNavigationBarInsets
import velrato.android.common.extensions.applyStatusBarInsets
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.extensions.subscribeIgnoringResult
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.data.location.MultiCallback
import velrato.android.virtuagym.domain.db.notification.operation.MarkAllNotificationsViewed
import velrato.android.virtuagym.domain.model.notification.Notification
import velrato.android.virtuagym.presentation.screen.notificationcenter.presenter.NotificationCenterPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_notification_center.*

class NotificationCenterActivity : BaseActivity(), NotificationCenterPresenter.View {

    @Inject
    lateinit var presenter: NotificationCenterPresenter

    @Inject
    lateinit var adapter: NotificationCenterAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_center)

        Injector.activityComponent(this).injectNotificationCenterActivity(this)

        setSupportActionBar(toolbar)
        supportActionBar?.setTitle(R.string.notification_center_title)
        displayBackArrow(toolbar)
        toolbar.applyStatusBarInsets()

        list.linkScrollHeightToViewElevation(toolbar)
        setSystemUI(SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)

        // The refresh gesture is forwarded through MultiCallback with code 19 rather than handled
        // in this class.
        swipe_refresh.setOnRefreshListener(MultiCallback(this, 19))

        list.layoutManager = LinearLayoutManager(this)
        adapter = NotificationCenterAdapter()
        list.adapter = adapter
        list.applyNavigationBarInsets()

        // The view is attached before loading so the presenter has a target for its result
        // callbacks.
        presenter.view = this
        presenter.loadNotifications()
        // Requires the notification data mapper to be injected
        presenter.notificationDataMapper
        presenter.subscriptions.add(MarkAllNotificationsViewed().toSingle().applySchedulers().subscribeIgnoringResult())
    }

    override fun showNotifications(notifications: List<Notification>) {
        adapter.notifications = notifications
        adapter.notifyDataSetChanged()
    }

    // The icon and message are set on every call, whether the view is being shown or hidden.
    override fun showNoContent(noContentVisible: Boolean) {
        no_content.visibility = if (noContentVisible) View.VISIBLE else View.GONE
        no_content.setContent(R.drawable.ic_no_notifications, R.string.no_notifications_yet)
    }

    override fun onResume() {
        super.onResume()

        // presenter.view is this activity, whose shouldTrackScreen returns true, so the screen is
        // tracked on every resume.
        if (presenter.view.shouldTrackScreen()) {
            presenter.analyticsInteractor.trackScreen(AnalyticsScreen.NOTIFICATION_CENTER)
        }
    }

    override fun onPause() {
        super.onPause()

        // Unsubscribes all of the presenter's subscriptions, including the load and the
        // mark-viewed work started in onCreate.
        presenter.subscriptions.clear()
    }

    override fun shouldTrackScreen(): Boolean = true

    // Adds a slide-out-to-the-right animation to every finish, including the back arrow.
    override fun finish() {
        super.finish()
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun hideRefreshIndicator() {
        swipe_refresh.isRefreshing = false
    }

    override fun scrollToTop() {
        list.scrollToPosition(0)
    }

    companion object
}
