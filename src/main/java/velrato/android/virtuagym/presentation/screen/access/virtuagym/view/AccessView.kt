/*
 * Implements the login screen's view side for AccessPresenter: it turns presenter callbacks into
 * dialogs on the injected FragmentActivity and routes dialog button presses back into presenter
 * calls. initialize must run first, because it fills the lateinit presenter and settings and hands
 * this view and the settings to the presenter; most other methods read presenter. Device-limit
 * handling is a chain: showLimitedDeviceList opens a picker, picking an install opens a swap
 * confirmation, and confirming closes the picker and retries login through OAuth or email with
 * that install's guid. Only one loading dialog reference is kept at a time.
 */
package velrato.android.virtuagym.presentation.screen.access.virtuagym.view

import android.app.Dialog
import androidx.fragment.app.FragmentActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.domain.api.access.limiteddevice.LimitedDeviceListJsonModel
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.widget.dialog.limiteddevicelogin.LimitedDeviceItemPickerDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import ui.access.AccessDialogListener
import java.util.Locale
import javax.inject.Inject

class AccessView @Inject constructor() : AccessPresenter.View {
    /**
     * Falls back to an empty string when the launching intent has no such extra, which initialize
     * treats as nothing to show.
     */
    override val message: String get() = activity.intent.getStringExtra("extra_logged_message") ?: ""

    @Inject override lateinit var activity: FragmentActivity
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var accentColor: AccentColor
    lateinit var settings: AccessPresenter.Settings
    lateinit var presenter: AccessPresenter
    private var itemPickerDialog: LimitedDeviceItemPickerDialog? = null
    private var loadingDialog: LoadingDialog? = null

    /**
     * A null email never matches, since the resource string it is compared with is never null.
     */
    override fun isTestAccountEmail(email: String?) = email == activity.getString(R.string.apple_test_account_username)

    fun getFragmentActivity(): FragmentActivity = activity

    fun initialize(presenter: AccessPresenter, settings: AccessPresenter.Settings) {
        this.settings = settings
        this.presenter = presenter
        // The presenter needs its view and settings before the steps below, which reach them
        // through presenter.view and presenter.settings.
        presenter.view = this
        presenter.settings = settings

        val logoutSummary = message
        if (logoutSummary.isNotEmpty()) {
            presenter.view.showWarning(logoutSummary)
        }

        // Smart Lock is attached only when syncing after login is on, and credentials are
        // requested only when test accounts are also enabled.
        if (presenter.settings.syncAfterLogin) {
            presenter.googleSmartLockPresenter.attachView(presenter)

            if (presenter.settings.testAccounts) {
                presenter.googleSmartLockPresenter.requestCredentials()
            }
        }
    }

    override fun showError(message: String?) {
        // A null message from the presenter is shown as the network-required error text.
        showLoginError(message ?: activity.getString(R.string.error_action_requires_network))
    }

    override fun showProgress() {
        this.showLoading(R.string.signing_up)
    }

    override fun showLoading() {
        this.showLoading(R.string.signuplogin_logging_in)
    }

    override fun showInvalidCredentials() {
        showLoginError(activity.getString(R.string.signuplogin_login_error_message))
    }

    override fun showNoNetwork() {
        showLoginError(activity.getString(R.string.error_action_requires_network))
    }

    override fun showEmailAlreadyInUse() {
        dialogFactory.createPromptDialog(R.string.signup_already_email_exists_title, R.string.signup_already_email_exists).apply {
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    // Retries email login with the credentials the presenter kept, passing no
                    // install guid, unlike the swap path in showInstallAvailableForSwap.
                    presenter.requestEmailAccess(presenter.email, presenter.password, null)
                    dialog?.dismiss()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.dismiss()
                }
            }
        }.show()
    }

    override fun showWarning(logoutMessage: String) {
        dialogFactory.createMessageDialogWithTitle(activity.getString(R.string.logged_out), logoutMessage).show()
    }

    override fun showInstallAvailableForSwap(installAvailableForSwapJsonModel: InstallAvailableForSwapJsonModel) {
        // The chosen install's device name is filled into the confirmation text.
        val message = activity.getString(R.string.limited_device_deactivate_confirmation, installAvailableForSwapJsonModel.deviceName)
        dialogFactory.createPromptDialogFromText(message).apply {
            positiveText = activity.getString(R.string.yes)
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    // The picker is closed first so it does not stay open behind the login that
                    // follows; the install guid then goes through whichever login path
                    // isOauthEnabled selects.
                    presenter.view.dismissDevicePicker()
                    if (presenter.view.isOauthEnabled()) {
                        presenter.loginWithVgOauth(installAvailableForSwapJsonModel.installGuid)
                    } else {
                        presenter.requestEmailAccess(presenter.email, presenter.password, installAvailableForSwapJsonModel.installGuid)
                    }
                    dialog?.dismiss()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    // Cancel rather than dismiss, so any cancel listener on the dialog also runs;
                    // the picker stays open for another choice.
                    dialog?.cancel()
                }
            }
        }.show()
    }

    override fun showSwapDeviceInfo() {
        dialogFactory.createMessageDialogWithIcon(R.string.account_unlocked_message, R.string.account_unlocked_title).show()
    }

    override fun showLimitedDeviceList(message: String, limitedDeviceListJsonModel: LimitedDeviceListJsonModel) {
        val onListItemClickedListener = object : LimitedDeviceItemPickerDialog.OnListItemClickedListener {
            override fun onItemClicked(model: InstallAvailableForSwapJsonModel) {
                // A picked install goes to the swap confirmation instead of logging in directly.
                presenter.view.showInstallAvailableForSwap(model)
            }
        }
        // Keeps a reference so dismissDevicePicker can close this picker later.
        itemPickerDialog = LimitedDeviceItemPickerDialog(activity, message, limitedDeviceListJsonModel, onListItemClickedListener)
        itemPickerDialog?.show()
    }

    override fun dismissDevicePicker() {
        itemPickerDialog?.apply {
            // The reference is cleared only after an actual dismiss; a picker that is no longer
            // showing keeps its reference.
            if (isShowing) {
                dismiss()
                itemPickerDialog = null
            }
        }
    }

    override fun showDeviceLimitReached() {
        // Built directly instead of through dialogFactory; AccessDialogListener receives this view
        // with 0 for the unlock button and 1 for the forgot-password button.
        MaterialAlertDialogBuilder(activity)
                .setTitle(activity.getString(R.string.signuplogin_login_error))
                .setMessage(activity.getString(R.string.too_many_login_attempts))
                .setPositiveButton(activity.getString(R.string.unlock_account), AccessDialogListener(this@AccessView, 0))
                .setNegativeButton(activity.getString(R.string.forgot_password_confirm), AccessDialogListener(this@AccessView, 1))
                .show()
    }

    override fun showUnknownError() {
        // Joins three strings as "A: B C", the error label, then the timeout text and the retry
        // text; Locale.ENGLISH fixes the formatting locale.
        val message = String.format(Locale.ENGLISH, "%s: %s %s", activity.getString(R.string.error), activity.getString(R.string.error_server_timeout), activity.getString(R.string.try_again_later))
        showLoginError(message)
    }

    override fun showPasswordReset() {
        dialogFactory.createMessageDialogWithIcon(R.string.error_end_user_requests_cma_access, R.string.error).show()
    }

    fun showLoginError(message: String) {
        dialogFactory.createMessageDialogWithTitle(activity.getString(R.string.signuplogin_login_error), message).show()
    }

    fun showLoading(message: Int) {
        // Dismisses any loading dialog already open, because its reference is about to be
        // overwritten and hideProgress could no longer close it.
        hideProgress()
        loadingDialog = LoadingDialog(activity, message).apply {
            progressColor = accentColor.getColor()
            // Not cancelable, so the user cannot close it with back or an outside tap; only
            // hideProgress or a later showLoading removes it.
            setCancelable(false)
            show()
        }
    }

    override fun hideProgress() {
        // The reference is kept after dismissing; the next showLoading replaces it.
        loadingDialog?.dismiss()
    }

    /**
     * OAuth is on when the boolean resource is true or when the developer preference under the
     * given key is set, with false passed as its default.
     */
    override fun isOauthEnabled() = activity.resources.getBoolean(R.bool.vg_oauth_enabled) || com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.getBoolean(VelratoAppBase.prefs, "dev.force_vg_oauth_authentication", false)

    override fun finish() {
        activity.finish()
    }
}
