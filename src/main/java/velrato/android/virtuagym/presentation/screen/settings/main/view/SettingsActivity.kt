/*
 * Settings screen that shows rows for account, training, notifications, connections, privacy,
 * help, access, sync and logout, and hides some of them based on user details, club features and
 * the stored connections. onCreate sets the layout, injects dependencies, decides which rows stay
 * visible, and wires click handlers that mostly start other screens through the presenter's
 * navigator. It then hands itself to the presenter as the view and schedules the sync text update.
 * The View methods further down switch the sync row between idle, spinning and error states and
 * drive the logout dialogs. Presenter subscriptions are cleared in onPause, and onResume refreshes
 * sync visibility and records the screen view.
 */
package velrato.android.virtuagym.presentation.screen.settings.main.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.TextView

import app.ui.viewsetup.ViewSetupTask

import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.sync.worker.SyncType
import velrato.android.common.extensions.hideShadow
import velrato.android.common.extensions.enableEdgeGlowColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setOnClick
import velrato.android.common.extensions.linkScrollHeightToViewElevation
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.connectionoverview.base.model.ConnectionOverviewModel
import velrato.android.virtuagym.presentation.screen.settings.help.view.HelpSettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.main.presenter.SettingsPresenter
import velrato.android.virtuagym.presentation.screen.settings.notification.view.NotificationSettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.profile.view.AccountSettingsActivity
import velrato.android.virtuagym.presentation.screen.settings.training.view.TrainingSettingsActivity
import velrato.android.virtuagym.pro.jongpersonaltraining.R

import kotlinx.android.synthetic.main.activity_settings.*

import javax.inject.Inject

class SettingsActivity : BaseActivity(), SettingsPresenter.View {

    /**
     * These lateinit fields are filled by the Injector call in onCreate, so reading any of them
     * before that call throws UninitializedPropertyAccessException.
     */
    @Inject lateinit var presenter: SettingsPresenter
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var accentColor: AccentColor
    @Inject lateinit var clubFeatures: ClubFeatures
    @Inject lateinit var userDetails: UserDetails
    @Inject lateinit var connectionOverviewModel: ConnectionOverviewModel
    /**
     * Assigned a new LoadingDialog on each showLogoutProgress call, so a second call replaces the
     * reference to the earlier dialog.
     */
    lateinit var loggingOutDialog: LoadingDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // Injection must come before the checks below, because userDetails, clubFeatures and
        // connectionOverviewModel are read right after it.
        Injector.get(this).injectSettingsActivity(this)
        setSupportActionBar(toolbar)
        toolbar.hideShadow()

        supportActionBar?.setTitle(R.string.settings)
        displayBackArrow(toolbar)

        scroll_view.linkScrollHeightToViewElevation(toolbar)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_LIGHT_TRANSPARENT_NAV)
        app_version.text = "${resources.getString(R.string.settings_label_version)} 10.7.2"

        dev_settings.gone()
        // Users with coaching features lose both the notification and help rows.
        if (userDetails.hasCoachingFeatures()) {
            notification_settings.gone()
            help_settings.gone()
        }
        if (!clubFeatures.isActivityCalendarEnabled()) {
            player_settings.gone()
        }
        // The connections row is hidden only when all three lists are empty; a single app
        // connection with no devices or services keeps it visible.
        if (!(connectionOverviewModel.getDeviceConnections().isNotEmpty()
                    || connectionOverviewModel.getAppConnections().isNotEmpty()
                    || connectionOverviewModel.getServiceConnections().isNotEmpty())
        ) {
            devices_connections_settings.gone()
        }

        // The access and privacy checks run only for users with a primary club; without one, both
        // rows stay visible.
        if (userDetails.hasPrimaryClub()) {
            if (!userDetails.isEmployee()) {
                access_settings.gone()
            }
            // This check is called on the ClubFeatures type itself, not on the injected
            // clubFeatures instance.
            if (ClubFeatures.isNonFitnessClub()) {
                privacy_settings.gone()
            }
        }

        // Posting queues the task on the view's message queue, so it runs after onCreate returns
        // and the current layout pass is done.
        empty_spacing.post(ViewSetupTask(this, 6))

        dev_settings.setOnClick { presenter.navigator.openDevSettings() }
        account_settings.setOnClick {
            val navigator = presenter.navigator
            // Only the account row is started for a result, using request code 18; the other rows
            // use a plain start.
            navigator.startActivityForResultWithTransition(
                Intent(navigator.activity, AccountSettingsActivity::class.java),
                18,
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
        player_settings.setOnClick {
            val navigator = presenter.navigator
            navigator.startActivityWithTransition(
                Intent(navigator.activity, TrainingSettingsActivity::class.java),
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
        notification_settings.setOnClick {
            val navigator = presenter.navigator
            navigator.startActivityWithTransition(
                Intent(navigator.activity, NotificationSettingsActivity::class.java),
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
        devices_connections_settings.setOnClick { presenter.navigator.openConnectionDevices() }
        privacy_settings.setOnClick {
            val navigator = presenter.navigator
            navigator.startActivityWithTransition(
                Intent(navigator.activity, UserPrivacySettingsActivity::class.java),
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
        help_settings.setOnClick {
            val navigator = presenter.navigator
            navigator.startActivityWithTransition(
                Intent(navigator.activity, HelpSettingsActivity::class.java),
                ActivityTransition.PUSH_IN_FROM_RIGHT
            )
        }
        access_settings.setOnClick(GrantAccessSettingsOpener(this))
        sync_settings.setOnClick(SyncSettingsClickAction(this))
        // A logout is reachable only through the confirmation dialog, and only when no DEFAULT
        // sync is pending; otherwise an info dialog is shown instead.
        logout_settings.setOnClick {
            if (presenter.syncWorkerManager.isSyncPending(SyncType.DEFAULT)) {
                presenter.view.showLogoutSyncPendingInfo()
            } else {
                presenter.view.showLogoutConfirmation()
            }
        }
        scroll_view.enableEdgeGlowColor()

        // The view is set before scheduleSyncTextUpdate, so the presenter has a target for its
        // sync callbacks.
        presenter.view = this
        presenter.scheduleSyncTextUpdate()
    }

    override fun finish() {
        super.finish()
        // Replaces the default exit animation so the screen slides out to the right, mirroring the
        // push-in used to open child screens.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the presenter's subscriptions stops its work while the screen is not in the
        // foreground; onResume calls setSyncVisibility again.
        presenter.subscriptions.clear()
    }

    override fun onResume() {
        super.onResume()
        presenter.setSyncVisibility()
        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.SETTINGS)
    }

    override fun disableSync() {
        sync_settings.disable()
    }

    override fun showSyncInProgress() {
        // The negative angle gives a full counterclockwise turn around the icon's centre (0.5 of
        // its own width and height). It lasts one second per turn and repeats until
        // showSyncAvailable clears it.
        val rotation = RotateAnimation(0f, 360f * -1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotation.duration = 1000 // In milliseconds
        rotation.repeatCount = Animation.INFINITE
        sync_settings.getNavigationIcon().startAnimation(rotation)
    }

    override fun showLastSyncTime(timeString: CharSequence) {
        // Showing a sync time also hides any earlier error text, so the row never shows a time and
        // an error together.
        sync_settings.setSubtitle(timeString.toString())
        sync_settings.findViewById<TextView>(R.id.error_message).gone()
    }

    override fun showError(message: String) {
        // The subtitle is cleared so that only the error message is visible.
        sync_settings.setSubtitle("")
        sync_settings.setErrorMessage(message)
    }

    override fun showLogoutProgress() {
        loggingOutDialog = LoadingDialog(this, R.string.logging_out)
        // The dialog uses the branding accent colour, and it cannot be cancelled, so pressing back
        // cannot dismiss it while the logout is running.
        loggingOutDialog.progressColor = accentColor.getColor()
        loggingOutDialog.setCancelable(false)
        loggingOutDialog.show()
    }

    override fun hideLogoutProgress() {
        // The dialog only exists once a logout has been started
        if (::loggingOutDialog.isInitialized) {
            loggingOutDialog.dismiss()
        }
    }

    override fun showLogoutConfirmation() {
        dialogFactory.createPromptDialog(R.string.dialog_title_logout, R.string.logout_confirmation).apply {
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    // The logout is started before the prompt is dismissed; Cancel only cancels
                    // the dialog and leaves the session unchanged.
                    presenter.logout()
                    dialog?.dismiss()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
        }.show()
    }

    override fun showLogoutSyncPendingInfo() {
        // This dialog is only informational and offers no way to continue with the logout.
        dialogFactory.createMessageDialogWithIcon(R.string.logout_sync_in_progress, R.string.info).show()
    }

    override fun showSyncAvailable() {
        // Re-enables the row and stops the infinite spin started in showSyncInProgress, then sets
        // the icon's rotationX and rotationY back to 0.
        sync_settings.enable()
        sync_settings.getNavigationIcon().clearAnimation()
        sync_settings.getNavigationIcon().rotationY = 0f
        sync_settings.getNavigationIcon().rotationX = 0f
    }

    companion object
}
