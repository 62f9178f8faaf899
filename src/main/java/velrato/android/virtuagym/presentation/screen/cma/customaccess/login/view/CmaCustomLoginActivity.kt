/*
 * Hosts the login step. It reads the registration info from the intent, wires the presenter graph,
 * shows the club name and email, and forwards login clicks. The view methods show either a dialog
 * from the dialog factory or an error on the password field. The order in onCreate matters:
 * injection runs before any injected field is used, and both presenter views are set before the
 * button listener exists.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.login.view

import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import velrato.android.common.domain.branding.PrimaryColor
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.presenter.CmaCustomLoginPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.presenter.CmaCustomRegistrationPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

/**
 * Reached from the custom registration when the email already has an account: the member logs in
 * with its password to connect the account to the club.
 */
class CmaCustomLoginActivity : BaseActivity(), CmaCustomLoginPresenter.View {

    @Inject lateinit var presenter: CmaCustomLoginPresenter
    @Inject lateinit var primaryColor: PrimaryColor
    @Inject lateinit var dialogFactory: DialogFactory
    @Inject lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    /**
     * The field is read on every access, so the presenter sees the text as it is at click time.
     */
    override val password: String
        get() = findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).inputText

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cma_custom_login)
        // This must come before the next line, which uses the injected keyboard helper.
        Injector.activityComponent(this).injectCmaCustomLoginActivity(this)
        keyboardHelper.attachToActivity(this)

        // The cast throws when the extra is missing or of another type, because null can't be cast
        // to the non-null type.
        val registrationInfo = intent.getSerializableExtra(CmaCustomRegistrationPresenter.KEY_REGISTRATION_INFO) as CmaCustomRegistrationInfo
        presenter.registrationInfo = registrationInfo
        presenter.view = this
        // The shared access presenter reports back to the login presenter, which turns API errors
        // into field or dialog errors.
        presenter.cmaCustomAccessPresenter.view = presenter
        // The access view is set up with settings built without setting any builder option.
        presenter.cmaCustomAccessPresenter.accessView.initialize(
            presenter.cmaCustomAccessPresenter.accessPresenter,
            AccessPresenter.Settings.builder.build()
        )

        findViewById<TextView>(R.id.club_name).text = registrationInfo.clubName
        findViewById<TextView>(R.id.email).text = registrationInfo.email
        findViewById<Button>(R.id.login_button).setOnClickListener { presenter.onLoginClicked() }
    }

    override fun showNoNetworkError() {
        dialogFactory.createMessageDialogFromResource(R.string.error_action_requires_network).show()
    }

    override fun showPasswordError() {
        findViewById<RoundedCornersInputEditText>(R.id.password_edit_text).setErrorText(R.string.signuplogin_login_error_message)
    }

    override fun showError(messageId: Int) {
        dialogFactory.createMessageDialogFromResource(messageId).show()
    }
}
