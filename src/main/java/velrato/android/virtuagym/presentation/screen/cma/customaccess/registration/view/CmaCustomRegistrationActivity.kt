/*
 * Collects club-member identifiers, an email and a password for a club registration and hands
 * submission to an injected presenter, serving as that presenter's View. onCreate injects
 * dependencies, sets up each field's filters, input type and Done-key focus chain, wires the
 * agreement links and sign-up button, then connects itself and the presenter to the nested access
 * presenter before prefilling from intent extras. The presenter reads field contents through the
 * overridden properties and pushes text, errors and dialogs back through the set, show and clear
 * methods. onResume and onPause start and stop the access presenter, and a successful result for
 * EXTRA_REQUEST_CODE replaces the identifier fields with the returned values.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.view

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.data.analytics.AnalyticsScreen
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.extensions.setupScrolling
import velrato.android.common.extensions.visible
import velrato.android.common.presentation.base.BaseActivity
import velrato.android.common.presentation.keyboard.AdjustResizeKeyboardHelper
import velrato.android.common.presentation.widget.dialog.DialogFactory
import velrato.android.common.presentation.widget.dialog.base.OkCancelDialog
import velrato.android.common.presentation.widget.dialog.date.DatePickerDialog
import velrato.android.common.presentation.widget.edittext.CustomInputFilter
import velrato.android.common.presentation.widget.edittext.InputFilterType
import velrato.android.common.presentation.widget.edittext.InputTypedEditText
import velrato.android.common.presentation.widget.edittext.RoundedCornersInputEditText
import velrato.android.common.presentation.widget.text.AgreementOfUseSpanGenerator
import velrato.android.virtuagym.BuildFlavourConfig
import velrato.android.virtuagym.data.injection.Injector
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.presenter.CmaCustomRegistrationPresenter
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.android.synthetic.main.activity_cma_connect_account_register.*
import java.util.Calendar
import javax.inject.Inject

class CmaCustomRegistrationActivity : BaseActivity(), CmaCustomRegistrationPresenter.View {

    @Inject
    lateinit var presenter: CmaCustomRegistrationPresenter

    @Inject
    lateinit var dialogFactory: DialogFactory

    @Inject
    lateinit var keyboardHelper: AdjustResizeKeyboardHelper

    /**
     * EXTRA_REQUEST_CODE is the request code onActivityResult looks for, and RESULT_CODE_SUCCESS
     * is the only result code it acts on; EXTRA_REGISTRATION_INFO is the key of the returned
     * registration info.
     */
    companion object {
        const val EXTRA_PASSWORD = "extra_password"
        const val EXTRA_REQUEST_CODE = 28
        const val RESULT_CODE_SUCCESS = 0
        const val EXTRA_REGISTRATION_INFO = "extra_registration_info"
    }

    /**
     * Each getter reads the field's current inputText when the presenter asks, so validation sees
     * whatever is typed at that moment.
     */
    override val primaryIdentifier: String
        get() = primary_identifier_edit_text.inputText

    override val secondaryIdentifier: String
        get() = secondary_identifier_edit_text.inputText

    override val confirmPassword: String
        get() = confirm_password_edit_text.inputText

    override val email: String
        get() = email_edit_text.inputText

    override val password: String
        get() = password_edit_text.inputText

    /**
     * The email prefill uses the literal key "extra_email", while the password prefill uses the
     * EXTRA_PASSWORD constant.
     */
    override val prefilledEmail: String?
        get() = intent.getStringExtra("extra_email")

    override val prefilledPassword: String?
        get() = intent.getStringExtra(EXTRA_PASSWORD)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_cma_connect_account_register)
        // Injection must run before keyboardHelper, presenter or dialogFactory are used below;
        // reading a lateinit property before it is set throws
        // UninitializedPropertyAccessException.
        Injector.getComponent(this).injectCmaCustomRegistrationActivity(this)

        keyboardHelper.attachToActivity(this)

        setSupportActionBar(toolbar)
        displayCancel(toolbar)
        supportActionBar?.setTitle(R.string.create_account)

        setSystemUI(BaseActivity.SystemUiDisplayOptions.WHITE_STATUSBAR_REGULAR_NAV)

        scroll_view.setupScrolling()
        // The Done key moves from email to password to confirm password, and Done on confirm
        // submits. Email is capped at 60 characters and both password fields at 30.
        email_edit_text.inputFilters = arrayOf(CustomInputFilter(InputFilterType.EMAIL), InputFilter.LengthFilter(60))
        email_edit_text.inputTypes = InputTypedEditText.CustomInputType.EMAIL
        email_edit_text.setOnActionDoneListener { password_edit_text.editText.requestFocus() }
        password_edit_text.inputFilters = arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(30))
        password_edit_text.inputTypes = InputTypedEditText.CustomInputType.PASSWORD
        // The 6 and 30 fill the password_requirements format string; 30 matches the LengthFilter
        // on both password fields, and showPasswordError formats the same two numbers.
        password_edit_text.setMandatoryText(getString(R.string.password_requirements, 6, 30))
        password_edit_text.setOnActionDoneListener { confirm_password_edit_text.editText.requestFocus() }
        confirm_password_edit_text.inputFilters = arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(30))
        confirm_password_edit_text.inputTypes = InputTypedEditText.CustomInputType.PASSWORD
        confirm_password_edit_text.setOnActionDoneListener { presenter.submitRegistration() }
        // The first two callbacks open the app's terms and privacy pages through the presenter's
        // navigator; the club privacy statement and club terms are handled by span action objects
        // that receive this activity.
        val agreementText = AgreementOfUseSpanGenerator.createClickableAgreementSpan(
                this,
                { presenter.navigator.openTermsAndConditions() },
                { presenter.navigator.openPrivacyStatementUrl() },
                CmaCustomRegistrationClubPrivacyStatementSpanAction(this),
                CmaCustomRegistrationClubTermsSpanAction(this),
                AgreementOfUseSpanGenerator.Style.UNDERLINE
        )
        agreement_of_use.text = agreementText
        // Without LinkMovementMethod the clickable spans in the agreement text would not respond
        // to taps.
        agreement_of_use.movementMethod = LinkMovementMethod.getInstance()
        sign_up_button.setOnClickListener { presenter.submitRegistration() }

        // The view must be assigned before the nested access presenter is wired and initialized,
        // because the prefill steps below read back through presenter.view, which is this
        // activity.
        presenter.view = this
        presenter.customAccessPresenter.view = presenter
        presenter.customAccessPresenter.accessView.initialize(presenter.customAccessPresenter.accessPresenter, presenter.settings)

        // prefilledEmail comes from the "extra_email" intent extra. A missing extra gives null,
        // and the email field then stays empty.
        val email = presenter.view.prefilledEmail
        if (email != null) {
            presenter.view.setEmailText(email)
        }

        // prefilledPassword is read from the EXTRA_PASSWORD extra and prefills the password field.
        // When the extra is absent, nothing is set.
        val password = presenter.view.prefilledPassword
        if (password != null) {
            presenter.view.setPasswordText(password)
        }

        // Either identifier type may be null; the setup below treats null as a type without an
        // input field.
        initIdentifierInputFields(presenter.getPrimaryIdentifierType(), presenter.getSecondaryIdentifierType())
    }

    /**
     * Builds the Done-key chain for the identifier fields: primary goes to secondary only when the
     * secondary type has an input field, otherwise straight to email, and secondary always goes to
     * email. Example: primary BIRTHDAY, secondary null, so Done on primary focuses email.
     */
    fun initIdentifierInputFields(primaryType: ClubMemberIdentifier.Type?, secondaryType: ClubMemberIdentifier.Type?) {
        val focusOnEmail: () -> Unit = { email_edit_text.editText.requestFocus() }
        val focusOnSecondIdentifier: () -> Unit = { secondary_identifier_edit_text.editText.requestFocus() }

        val hasTheSecondIdentifierInputField = secondaryType?.hasIdentifierInputField ?: false
        val nextFocusAction = if (hasTheSecondIdentifierInputField) {
            focusOnSecondIdentifier
        } else {
            focusOnEmail
        }

        setupIdentifierField(primaryType, primary_identifier_edit_text, nextFocusAction)
        setupIdentifierField(secondaryType, secondary_identifier_edit_text, focusOnEmail)
    }

    /**
     * For a type with an input field, the field gets numeric input when the type is digits-only, a
     * no-emoji filter with a 255-character cap, and the given Done action, and is then made
     * visible. A null type counts as having no input field and not being digits-only.
     */
    fun setupIdentifierField(type: ClubMemberIdentifier.Type?, inputField: RoundedCornersInputEditText, focusAction: () -> Unit) {
        val hasIdentifierInputField = type?.hasIdentifierInputField ?: false
        val isOnlyDigits = type?.onlyDigits ?: false
        if (hasIdentifierInputField) {
            if (isOnlyDigits) {
                inputField.inputTypes = InputTypedEditText.CustomInputType.NUMBERS
            }
            inputField.inputFilters = arrayOf(CustomInputFilter(InputFilterType.NO_EMOJI), InputFilter.LengthFilter(255))
            inputField.setOnActionDoneListener { focusAction() }
            if (type == ClubMemberIdentifier.Type.BIRTHDAY) {
                // The birthday is picked from a date dialog instead of typed in
                val editText = inputField.editText
                // With the keyboard and cursor suppressed, both a click and gaining focus open the
                // picker, so arriving here through the Done chain also opens it.
                editText.showSoftInputOnFocus = false
                editText.isCursorVisible = false
                editText.setOnClickListener { presenter.showDatePicker() }
                editText.setOnFocusChangeListener { _, hasFocus ->
                    if (hasFocus) {
                        presenter.showDatePicker()
                    }
                }
            }
            inputField.visible()
        } else if (type == ClubMemberIdentifier.Type.EMAIL) {
            // An EMAIL type without its own input field reuses the email field, so that field's
            // info text is copied onto the email field.
            email_edit_text.setInfoText(inputField.getInfoText())
        }
    }

    /**
     * Settings are rebuilt on every read. Smart Lock counts as available only when the
     * "extra_use_google_smart_lock" extra is true (default true when absent), the flavour config
     * does not disable it, and Google Play services reports SUCCESS. Example: the extra is false,
     * so the builder only gets showLoginHints.
     */
    override val settings: AccessPresenter.Settings
        get() {
            val showUseGoogleSmartLock = intent.getBooleanExtra("extra_use_google_smart_lock", true)
            val googleSmartLockAvailable: Boolean
            if (showUseGoogleSmartLock && !BuildFlavourConfig.googleSmartLockDisabled) {
                val googleApiAvailability = GoogleApiAvailability.getInstance()
                val connectionResult = googleApiAvailability.isGooglePlayServicesAvailable(this)

                googleSmartLockAvailable = connectionResult == ConnectionResult.SUCCESS
            } else {
                googleSmartLockAvailable = false
            }

            val builder = AccessPresenter.Settings.builder
            if (googleSmartLockAvailable) {
                // Test accounts and forced sync are enabled only when Smart Lock is available;
                // login hints are enabled on every path.
                builder.enableTestAccounts()
                builder.forceSync()
            }

            builder.showLoginHints()

            return builder.build()
        }

    override fun setPasswordText(password: String) {
        password_edit_text.inputText = password
    }

    /**
     * The date text always goes to the primary field; showDatePicker calls this only when the
     * primary type is BIRTHDAY and uses setSecondaryIdentifierText for a secondary birthday.
     */
    override fun setDateText(text: String) {
        primary_identifier_edit_text.inputText = text
    }

    override fun setSecondaryIdentifierText(text: String) {
        secondary_identifier_edit_text.inputText = text
    }

    /**
     * List position picks the field: index 0 fills primary, index 1 fills secondary, and later
     * entries are ignored. Entries whose type has no input field leave their field unchanged.
     * Example: three identifiers, so the third is dropped.
     */
    override fun setIdentifiers(identifiers: List<ClubMemberIdentifier>) {
        for (i in identifiers.indices) {
            val identifier = identifiers[i]
            val editTextView: RoundedCornersInputEditText? = when (i) {
                0 -> primary_identifier_edit_text
                1 -> secondary_identifier_edit_text
                else -> null
            }
            if (identifier.type.hasIdentifierInputField && editTextView != null) {
                editTextView.inputText = identifier.value
            }
        }
    }

    override fun setEmailText(email: String) {
        email_edit_text.inputText = email
    }

    override fun showError(messageResId: Int) {
        dialogFactory.createMessageDialogFromResource(messageResId).show()
    }

    override fun showNoNetworkError() {
        val errorText = getString(R.string.signuplogin_error_network)
        val errorMessage = getString(R.string.signuplogin_error_network_message)
        dialogFactory.createMessageDialogWithTitle(errorText, errorMessage).show()
    }

    override fun showEmailError() {
        email_edit_text.setErrorText(R.string.email_invalid)
    }

    override fun showMessage(messageResId: Int) {
        // The OK button is labelled with action_login; OK asks the presenter to log in with the
        // existing club member and then dismisses, while cancel only dismisses.
        val okCancelDialog = dialogFactory.createPromptDialogFromResources(messageResId, R.string.action_login)
        okCancelDialog.okCancelListener = (object : OkCancelDialog.Listener {
            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.dismiss()
            }

            override fun onOkClicked(dialog: Dialog?) {
                presenter.loginUserWithExistingClubMember()
                dialog?.dismiss()
            }
        })
        okCancelDialog.show()
    }

    override fun showPasswordMismatchError() {
        password_edit_text.setErrorText(R.string.password_mismatch)
        confirm_password_edit_text.setErrorText(R.string.password_mismatch)
    }

    override fun showPasswordError() {
        // The requirements text is set only on the password field; the confirm field shows its
        // error state with whatever error text it already holds.
        val passwordRequirements = getString(R.string.password_requirements, 6, 30)
        password_edit_text.errorText = passwordRequirements
        password_edit_text.showErrorMessage()
        confirm_password_edit_text.showErrorMessage()
    }

    override fun showPrimaryIdentifierError() {
        primary_identifier_edit_text.setErrorText(R.string.error_invalid_data)
    }

    override fun showSecondaryIdentifierError() {
        secondary_identifier_edit_text.setErrorText(R.string.error_invalid_data)
    }

    /**
     * Removes error states only; the typed text stays. clearFields is the method that empties the
     * inputs.
     */
    override fun clearErrors() {
        primary_identifier_edit_text.clearError()
        secondary_identifier_edit_text.clearError()
        email_edit_text.clearError()
        password_edit_text.clearError()
        confirm_password_edit_text.clearError()
    }

    /**
     * onActivityResult calls this before applying returned identifiers, so fields not covered by
     * the result end up blank.
     */
    override fun clearFields() {
        primary_identifier_edit_text.inputText = ""
        secondary_identifier_edit_text.inputText = ""
        email_edit_text.inputText = ""
        password_edit_text.inputText = ""
        confirm_password_edit_text.inputText = ""
    }

    override fun onResume() {
        super.onResume()

        // Starting here and stopping in onPause ties the access presenter's work to the time the
        // screen is in the foreground; the analytics screen is tracked on every resume.
        presenter.customAccessPresenter.accessPresenter.start()

        presenter.analyticsInteractor.trackScreen(AnalyticsScreen.CMA_SIGNUP_CONNECT)
    }

    override fun onPause() {
        super.onPause()

        presenter.customAccessPresenter.accessPresenter.stop()
    }

    /**
     * The given calendar sets the initial date, maxDate prevents picking a future date, and
     * forceSpinner is set before show so it applies when the dialog opens.
     */
    override fun showDatePicker(calendar: Calendar) {
        val datePickerDialog = dialogFactory.createDatePickerDialog()
        datePickerDialog.listener = object : OkCancelDialog.Listener {

            override fun onOkClicked(dialog: Dialog?) {
                // The cast expects the listener to receive the dialog created by
                // createDatePickerDialog; any other Dialog type would throw ClassCastException.
                dialog as DatePickerDialog

                // Calendar.time yields a Date, whose time is epoch milliseconds; the Date is
                // stored on the presenter before being formatted with the DateFormat named
                // _1970_01_01_HYPHENATED.
                val selectedDate = dialog.getSelectedDate().time
                presenter.selectedDate = selectedDate
                val selectedDateTimeStamp = Timestamp.Factory.fromMillis(selectedDate.time)
                val formattedDate = DateFormatter.formatDate(
                        DateFormatter.DateFormat._1970_01_01_HYPHENATED, selectedDateTimeStamp, false)

                // Only one field receives the text; if neither identifier type is BIRTHDAY, the
                // date is stored on the presenter but no field changes.
                if (ClubMemberIdentifier.Type.BIRTHDAY == presenter.getPrimaryIdentifierType()) {
                    presenter.view.setDateText(formattedDate)
                } else if (ClubMemberIdentifier.Type.BIRTHDAY == presenter.getSecondaryIdentifierType()) {
                    presenter.view.setSecondaryIdentifierText(formattedDate)
                }


                dialog.dismiss()
            }

            override fun onCancelClicked(dialog: Dialog?) {
                dialog?.cancel()
            }
        }
        datePickerDialog.setDateFields(calendar)
        datePickerDialog.maxDate = Timestamp.Factory.now()
        datePickerDialog.forceSpinner = true
        datePickerDialog.show()
    }

    override fun finish() {
        super.finish()
        // The transition override follows super.finish so that every finish of this screen uses
        // the slide-out-to-right animation.
        overridePendingTransition(R.anim.push_in_from_background_right, R.anim.push_out_to_right)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code with RESULT_CODE_SUCCESS and a non-null info extra changes the
        // form; a null data intent or missing extra leaves the fields as they are. super runs in
        // every case.
        if (requestCode == EXTRA_REQUEST_CODE) {
            if (resultCode == RESULT_CODE_SUCCESS) {
                // The nullable cast lets a missing extra become null, but an extra of a different
                // Serializable type would throw ClassCastException.
                val user = data?.getSerializableExtra(EXTRA_REGISTRATION_INFO) as CmaCustomRegistrationInfo?
                if (user != null) {
                    presenter.view.clearFields()
                    presenter.view.setIdentifiers(user.identifiers)
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
