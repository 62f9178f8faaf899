/*
 * Loads the push notification settings into the presenter, then sets up the notification settings
 * view: the loader is hidden, the vibrate switch and push checkboxes follow the model's
 * push-enabled flag, and the joined event reminder row follows the feature flag read at the start.
 */
package velrato.android.virtuagym.presentation.screen.settings.notification.presenter

import velrato.android.logging.Logger
import kotlinx.coroutines.CoroutineScope

internal class NotificationSettingsLoader(
    private val presenter: NotificationSettingsPresenter
) : suspend (CoroutineScope) -> Unit {

    /**
     * with(presenter) makes model, view and reminderNotificationController resolve on the
     * presenter.
     */
    override suspend fun invoke(scope: CoroutineScope) = with(presenter) {
        // Read once before loading so the final branch uses this value.
        val isJoinedEventRemindersFeatureEnabled = reminderNotificationController.isJoinedEventsRemindersFeatureEnabled()

        // Any failure here, including a null settings result hitting !!, is only logged;
        // hideNoConnection is then skipped, yet the steps below still run.
        runCatching {
            model.getPushNotificationSettings()!!.let {
                // bindSettings receives the presenter itself together with the loaded settings.
                NotificationSettingsPresenter.bindSettings(this, it)
            }
            view.hideNoConnection()
        }.onFailure {
            Logger.recordException(it)
        }

        // Runs whether or not loading succeeded.
        view.hideLoader()

        // Both branches read the same flag, possibly left unset if binding failed.
        if (model.isPushNotificationEnabled()) {
            view.hideVibrateSwitch()
        } else {
            view.showVibrateSwitch()
        }

        if (model.isPushNotificationEnabled()) {
            view.showPushCheckboxes()
        } else {
            view.hidePushCheckboxes()
        }

        if (isJoinedEventRemindersFeatureEnabled) {
            view.showJoinedEventReminder()
        } else {
            view.hideJoinedEventReminder()
        }
    }
}
