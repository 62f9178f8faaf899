/*
 * Validates a custom club-member registration form held by a View and hands the entered email,
 * password and configured identifiers to CmaCustomAccessPresenter to connect the member. Which
 * identifiers are built depends on string resources read through that presenter's resource
 * retriever. The presenter also acts as CmaCustomAccessPresenter.View: API errors are mapped to
 * field errors or messages, and an email already in use opens CmaCustomLoginActivity with a
 * serialized CmaCustomRegistrationInfo. The view field must be assigned before any method runs,
 * because each method reads from it.
 */
package velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.presenter

import android.app.Activity
import android.content.Intent
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.network.NetworkDetector
import velrato.android.common.data.validation.EmailValidator
import velrato.android.common.domain.api.ApiError
import velrato.android.common.domain.conversion.DateFormatter
import velrato.android.common.domain.model.club.member.ClubMemberIdentifier
import velrato.android.common.presentation.base.ScreenPresenter
import velrato.android.common.presentation.navigation.ActivityTransition
import velrato.android.virtuagym.presentation.navigation.Navigator
import velrato.android.virtuagym.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.CmaCustomAccessPresenter
import velrato.android.virtuagym.presentation.screen.cma.customaccess.login.view.CmaCustomLoginActivity
import velrato.android.virtuagym.presentation.screen.cma.customaccess.registration.model.CmaCustomRegistrationInfo
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

class CmaCustomRegistrationPresenter @Inject constructor() : ScreenPresenter(), CmaCustomAccessPresenter.View {

    /**
     * Forwards to the view, so reading this before view is assigned throws, as view is lateinit.
     */
    val settings: AccessPresenter.Settings
        get() = view.settings

    @Inject
    lateinit var navigator: Navigator
    @Inject
    lateinit var customAccessPresenter: CmaCustomAccessPresenter
    @Inject
    lateinit var networkDetector: NetworkDetector
    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor
    @Inject
    lateinit var dateFormatter: DateFormatter

    lateinit var view: View

    /**
     * Read by showDatePicker to seed the picker; while null, the picker opens at 1 January 1980.
     */
    var selectedDate: Date? = null

    /**
     * Every error in the list is handled in turn, so a response with several field errors marks
     * each matching field rather than only the first.
     */
    override fun showApiErrors(listApiErrors: List<ApiError>) {
        for (apiError in listApiErrors) {
            when (apiError) {
                ApiError.MEMBERS_IDENTIFIER_REQUIRED, ApiError.MEMBER_IDENTIFIER_INVALID -> view.showPrimaryIdentifierError()
                ApiError.EMAIL_INVALID -> view.showEmailError()
                ApiError.EMAIL_TOO_SHORT, ApiError.EMAIL_TOO_LONG, ApiError.EMAIL_REQUIRED -> view.showEmailError()
                ApiError.PASSWORD_INVALID_CHARS, ApiError.PASSWORD_TOO_LONG, ApiError.PASSWORD_TOO_SHORT, ApiError.PASSWORD_REQUIRED -> view.showPasswordError()
                ApiError.EMAIL_IN_USE_CONNECT -> {
                    // Packs the current identifiers, club name, email and password into one
                    // object; passing it as an Intent extra works because the data class is
                    // Serializable.
                    val regInfo = CmaCustomRegistrationInfo(
                        buildIdentifiers(),
                        customAccessPresenter.clubName,
                        view.email,
                        view.password
                    )
                    val activity: Activity = navigator.activity
                    val intent = Intent(activity, CmaCustomLoginActivity::class.java)
                    intent.putExtra(KEY_REGISTRATION_INFO, regInfo)
                    navigator.startActivityForResultWithTransition(intent, 28, ActivityTransition.PUSH_IN_FROM_RIGHT)
                }
                // These two show a message, while any error not matched above goes to showError
                // with the error's own message id.
                ApiError.MEMBER_HAS_USER, ApiError.EMAIL_IN_USE -> view.showMessage(apiError.messageId)
                else -> view.showError(apiError.messageId)
            }
        }
    }

    /**
     * Builds at most two identifiers, primary before secondary, and adds nothing for a type that
     * is null, so the list can be empty. For an EMAIL type the value comes from the email field
     * instead of the identifier field. For example, primary EMAIL and no secondary gives one
     * entry, EMAIL with view.email.
     */
    fun buildIdentifiers(): ArrayList<ClubMemberIdentifier> {
        val list = arrayListOf<ClubMemberIdentifier>()
        val primaryType = getPrimaryIdentifierType()
        primaryType?.let {
            var primaryValue = view.primaryIdentifier
            if (primaryType == ClubMemberIdentifier.Type.EMAIL) {
                primaryValue = view.email
            }
            list.add(ClubMemberIdentifier(primaryType, primaryValue))
        }
        val secondaryType = getSecondaryIdentifierType()
        secondaryType?.let {
            var secondaryValue = view.secondaryIdentifier
            if (secondaryType == ClubMemberIdentifier.Type.EMAIL) {
                secondaryValue = view.email
            }
            list.add(ClubMemberIdentifier(secondaryType, secondaryValue))
        }
        return list
    }

    /**
     * Maps the technical name from a string resource to a type; a null result means no primary
     * identifier is built or required.
     */
    fun getPrimaryIdentifierType(): ClubMemberIdentifier.Type? {
        val customPrimary = customAccessPresenter.resourceRetriever.getString(R.string.custom_id_registration_primary_identifier)
        return ClubMemberIdentifier.Type.findByTechnicalName(customPrimary)
    }

    /**
     * Same lookup as the primary type, using the secondary resource; null means no secondary
     * identifier.
     */
    fun getSecondaryIdentifierType(): ClubMemberIdentifier.Type? {
        val customSecondary = customAccessPresenter.resourceRetriever.getString(R.string.custom_id_registration_secondary_identifier)
        return ClubMemberIdentifier.Type.findByTechnicalName(customSecondary)
    }

    /**
     * Calendar months are zero-based, so set(1980, 0, 1) is 1 January 1980. The hour and minute
     * fields keep the current time.
     */
    fun showDatePicker() {
        val calendar = Calendar.getInstance()
        if (selectedDate != null) {
            calendar.time = selectedDate!!
        } else {
            calendar.set(1980, 0, 1)
        }

        view.showDatePicker(calendar)
    }

    /**
     * Checks run in a fixed order and the first failure ends the submit, so at most one error
     * shows per attempt: network, primary identifier, secondary identifier, email, password
     * length, then confirmation match.
     */
    fun submitRegistration() {
        // The network check runs before clearErrors, so when offline the earlier errors stay
        // shown.
        if (!networkDetector.isNetworkAvailable()) {
            view.showNoNetworkError()
            return
        }
        view.clearErrors()

        val primaryType = getPrimaryIdentifierType()
        // Validation exits here and further down return without calling clearFields(), so the
        // entered values stay. The Elvis default of false means a type that isn't configured, or
        // doesn't resolve, never requires input.
        if (primaryType?.hasIdentifierInputField ?: false && view.primaryIdentifier.isEmpty()) {
            view.showPrimaryIdentifierError()
            return
        }
        val secondaryType = getSecondaryIdentifierType()
        if (secondaryType?.hasIdentifierInputField ?: false && view.secondaryIdentifier.isEmpty()) {
            view.showSecondaryIdentifierError()
            return
        }
        val emailText = view.email
        if (!(emailText.isNotEmpty() && EmailValidator.isValidEmail(emailText))) {
            view.showEmailError()
            return
        }
        val passwordText = view.password
        // The allowed length is 6 to 30 characters inclusive. A 6-character password passes, while
        // lengths of 5 or 31 fail.
        if (passwordText.length < 6 || passwordText.length > 30) {
            view.showPasswordError()
            return
        }
        // This runs only after the length check, so a too-short password shows the length error
        // even when the confirmation differs.
        if (view.password != view.confirmPassword) {
            view.showPasswordMismatchError()
            return
        }
        val email = view.email
        val password = view.password
        val identifiers = buildIdentifiers()
        // The access interactor is reset and any pending registration is cleared before
        // connecting, so the connect does not start from state left by an earlier attempt.
        customAccessPresenter.accessInteractor.reset()
        customAccessPresenter.accessState.pendingRegistration = null
        customAccessPresenter.connectClubMember(email, password, identifiers, false)
    }

    /**
     * Logs in with the entered email and password, for a member whose email already has an
     * account.
     */
    fun loginUserWithExistingClubMember() {
        customAccessPresenter.accessPresenter.loginWithEmail(view.email, view.password)
    }

    companion object {
        const val KEY_REGISTRATION_INFO = "extra_registration_info"
    }

    /**
     * Supplies the form values and shows the outcomes. The presenter reads each value from the
     * view at the moment it needs it and keeps no copies.
     */
    interface View {
        val settings: AccessPresenter.Settings
        val primaryIdentifier: String
        val secondaryIdentifier: String
        val prefilledPassword: String?
        val prefilledEmail: String?
        val email: String
        val password: String
        val confirmPassword: String

        fun showNoNetworkError()
        fun clearErrors()
        fun clearFields()
        fun showMessage(messageId: Int)
        fun showError(messageId: Int)
        fun showSecondaryIdentifierError()
        fun setIdentifiers(identifiers: List<ClubMemberIdentifier>)
        fun showDatePicker(calendar: Calendar)
        fun setDateText(date: String)
        fun setEmailText(email: String)
        fun setPasswordText(password: String)
        fun showEmailError()
        fun showPasswordError()
        fun showPrimaryIdentifierError()
        fun showPasswordMismatchError()
        fun setSecondaryIdentifierText(identifier: String)
    }
}
