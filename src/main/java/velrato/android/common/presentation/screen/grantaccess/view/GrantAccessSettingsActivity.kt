/*
 * Settings screen where the user grants or revokes support access, acting as the View of
 * GrantAccessSettingsPresenter. Dagger injection must finish before the presenter is touched.
 * After that, onCreate wires the presenter's view, onResume asks it to load the access details and
 * onPause clears its subscriptions. Taps on the switch row go to the presenter, which answers
 * through the View callbacks that toggle loaders, show confirmation dialogs and set the switch and
 * subtitle.
 */
package velrato.android.common.presentation.screen.grantaccess.view

import android.app.Dialog
import android.os.Bundle
import android.view.View
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.branding.AccentColor
import velrato.android.common.extensions.gone
import velrato.android.common.extensions.setHtmlText
import velrato.android.common.extensions.visible
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerActivityComponent
import velrato.android.common.injection.module.ActivityModule
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.screen.grantaccess.presenter.GrantAccessSettingsPresenter
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.loading.LoadingDialog
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_grant_access_settings.*
import java.text.DateFormat
import javax.inject.Inject

class GrantAccessSettingsActivity : BaseActivity(), GrantAccessSettingsPresenter.View {

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var presenter: GrantAccessSettingsPresenter

    @Inject lateinit var accent: AccentColor


    companion object {}
    private lateinit var loadingDialog: LoadingDialog


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_grant_access_settings)

        val injector = DaggerActivityComponent.Builder()
            .applicationComponent(CommonInjector.getApplicationComponent())
            .activityModule(ActivityModule(this))
            .build()
        // Fills the @Inject fields, so presenter, dialogFactory and accent cannot be used before
        // this call.
        injector.injectGrantAccessSettingsActivity(this)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = this.getString(R.string.grant_access_for_support)
        displayBackArrow(toolbar)
        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)
        info.setHtmlText(getString(R.string.grant_access_description))
        // The row takes the tap, and in this class the switch is checked only from showAccessUntil
        // and showAccessRevoked.
        grant_access_switch_container.setOnClickListener {
            presenter.checkAccess()
        }
        presenter.view = this
    }

    public override fun onPause() {
        super.onPause()
        // Pending presenter work is discarded here and restarted by loadGrantAccessDetails in
        // onResume, so each return to the screen reloads.
        presenter.subscriptions.clear()
    }

    /**
     * Animates alpha to fully opaque over 200 ms without touching visibility, so a GONE view stays
     * hidden.
     */
    fun fadeIn(view: View) {
        view.animate().alpha(1f).setDuration(200)
    }

    fun fadeOut(view: View) {
        view.animate().alpha(0f).setDuration(200)
    }

    public override fun onResume() {
        super.onResume()
        presenter.loadGrantAccessDetails()
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish so the exit slides out to the right instead of using the default
        // transition.
        this.overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }


    /**
     * Blocking, non-cancelable dialog tinted with the accent colour, stored in loadingDialog so
     * dismissLoader can close it.
     */
    override fun showProgress() {
        loadingDialog = LoadingDialog(this, R.string.please_wait).apply {
            progressColor = accent.get()
            setCancelable(false)
            show()
        }
    }

    /**
     * Inline loader view, separate from the blocking progress dialog in showProgress.
     */
    override fun showLoader() {
        loader.visibility = View.VISIBLE
    }

    override fun showError(message: String) {
            dialogFactory.createMessageDialog(message)
                .show()
    }

    /**
     * Confirmation before granting. Accept calls grantAccess, while Decline cancels rather than
     * dismisses, so the cancel listener below reports cancelAccessRequest, as it does for a back
     * press.
     */
    override fun showAccessGranted() {
        dialogFactory.createPromptDialog(R.string.dialog_confirmation_title, R.string.grant_access).apply {
            positiveText = getString(R.string.accept)
            negativeText = getString(R.string.decline)
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    presenter.grantAccess()
                    dialog?.dismiss()
                }

                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
            this.setOnCancelListener {
                presenter.cancelAccessRequest()
            }
        }.show()
    }

    override fun dismissLoader() {
        // loadingDialog is assigned only in showProgress, so this guard avoids an
        // UninitializedPropertyAccessException when no progress dialog was shown.
        if (this::loadingDialog.isInitialized) {
            loadingDialog.dismiss()
        }
    }

    override fun showAccessUntil(timestamp: Timestamp) {
        grant_access_switch.isChecked = true
        // Formats the expiry in the device locale with a medium date and a short time.
        val tillDateFormatted = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(timestamp.toDate())
        grant_access_subtitle.text = this.getString(R.string.granted_till, tillDateFormatted)
        grant_access_subtitle.visible()
    }

    override fun showDetailsLoader() {
        fadeOut(no_connection)
    }

    /**
     * Asks to confirm revoking. OK calls revokeAccess, and declining or cancelling sends nothing
     * to the presenter.
     */
    override fun showEmptyState() {
        dialogFactory.createPromptDialog(R.string.dialog_confirmation_title, R.string.revoke_access).apply {
            okCancelListener = object : OkCancelDialog.Listener {
                override fun onOkClicked(dialog: Dialog?) {
                    presenter.revokeAccess()
                    dialog?.dismiss()
                }
                override fun onCancelClicked(dialog: Dialog?) {
                    dialog?.cancel()
                }
            }
        }.show()
    }

    override fun showContent() {
        fadeIn(container)
    }

    override fun showAccessRevoked() {
        grant_access_switch.isChecked = false
        // Clearing the text and hiding the subtitle leaves no stale expiry from an earlier grant.
        grant_access_subtitle.text = null
        grant_access_subtitle.gone()
    }

    override fun hideLoader() {
        loader.visibility = View.GONE
    }

}
