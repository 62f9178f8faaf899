/*
 * Carries each stage of the coach sign-up chain as an RxJava Action1, with the integer type
 * choosing the handler. onRegisterDone builds a FreemiumCoachSignUp from the basic-info and survey
 * fragments and stores it on the presenter. It then requests email access, with results going to
 * types 5 and 6; on success the credentials are saved and registerFreemiumCoach runs.
 * Profile-update results (types 3 and 4) send the coach-portal request, whose results go to types
 * 7 and 8, and a successful portal response enqueues a login sync. Because later steps read
 * presenter.freemiumCoach, onRegisterDone must run before them.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.analytics.AnalyticsEvent
import velrato.android.common.data.analytics.AnalyticsParameterBuilder
import velrato.android.common.data.analytics.AnalyticsParameterEvent
import velrato.android.common.data.api.errorhandling.HttpError
import velrato.android.common.data.api.response.ApiResponse
import velrato.android.common.data.session.AuthType
import velrato.android.common.domain.api.access.AccessResponse
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applyIoSchedulers
import velrato.android.virtuagym.domain.api.portal.request.CreateCoachPortalApiRequestPost
import velrato.android.virtuagym.domain.api.portal.requestbody.CreateCoachPortalRequestBody
import velrato.android.virtuagym.domain.sync.worker.FitnessSyncWorkerType
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.FreemiumCoachSignUp
import rx.functions.Action1

// Shared callback for the presenter's subscriptions; [type] selects which step it handles.
class RegisterNewCoachActionCallback(private val presenter: RegisterNewCoachPresenter, private val type: Int) : Action1<Any?> {
    /**
     * Any type other than 0 to 9 falls through to onClubSwitchFailed, so an unknown type is treated as the
     * explainer-error path.
     */
    override fun call(argument: Any?) {
        when (type) {
            0 ->
                onSurveyDone()
            1 ->
                onRegisterDone()
            2 ->
                onHttpError(argument as HttpError?)
            3 ->
                onProfileUpdated(argument as ApiResponse?)
            // Types 4, 6 and 8 cast to a non-null Throwable, so these paths expect a non-null
            // argument.
            4 ->
                onProfileUpdateFailed(argument as Throwable)
            5 ->
                onEmailAccessResponse(argument as AccessResponse?)
            6 ->
                onEmailAccessFailed(argument as Throwable)
            7 ->
                onCoachPortalResponse(argument as ApiResponse?)
            8 ->
                onCoachPortalFailed(argument as Throwable)
            9 ->
                onClubSwitched(argument as Long?)
            else ->
                onClubSwitchFailed(argument as Throwable?)
        }
    }

    private fun onSurveyDone() {
        presenter.view.finishScreen()
    }

    private fun onRegisterDone() {
        presenter.view.hideLoading()

        presenter.view.showLoading()
        val basicInfoFragment = presenter.view.getBasicInfoFragment()
        val surveyFragment = presenter.view.getSurveyFragment()
        // Collects the technicalValue of each selected goal in the order the collection gives
        // them; with no goals selected this is an empty list.
        val freemiumCoachClientAmounts =
            surveyFragment.selectedGoals.asSequence()
                .map { it.technicalValue }
                .toList()
        // The !! operators require the survey's client amount and physical location to be set, or
        // this throws. The new object replaces presenter.freemiumCoach, which the email, profile
        // and portal steps read.
        presenter.freemiumCoach = FreemiumCoachSignUp(basicInfoFragment.getFirstName(), basicInfoFragment.getLastName(),
            basicInfoFragment.getSelectedGender(), basicInfoFragment.getBusinessName(), basicInfoFragment.getPhone(), presenter.view.getBusinessName(),
            presenter.view.getFirstName(), surveyFragment.selectedClientAmount!!.technicalValue, surveyFragment.physicalLocation!!, freemiumCoachClientAmounts)
        val interactor = presenter.registerNewCoachInteractor
        // Signs up with the email and password just stored. Success goes to a new type-5 callback
        // and errors to a type-6 one, and the subscription is kept in presenter.subscriptions.
        presenter.subscriptions.add(interactor.emailAccessRequester.requestAccessWithOption(presenter.freemiumCoach.email, presenter.freemiumCoach.password, false)
            .subscribe(RegisterNewCoachActionCallback(presenter, 5), { RegisterNewCoachActionCallback(presenter, 6).call(it) }))
    }

    private fun onHttpError(error: HttpError?) {
        // A null error, or a null message, shows an empty string before the user is logged out.
        val errorMessage = error?.errorMessage ?: ""
        presenter.view.showError(errorMessage)
        presenter.logout()
    }

    private fun onProfileUpdated(response: ApiResponse?) {
        // A null response counts as a failure, the same as isSuccessful being false.
        if (response?.isSuccessful == true) {
            val interactor = presenter.registerNewCoachInteractor
            val freemiumCoach = presenter.freemiumCoach
            val requestBody = CreateCoachPortalRequestBody(freemiumCoach.businessName, freemiumCoach.businessPhone,
                freemiumCoach.surveyClientAmount, freemiumCoach.surveyHasPhysicalLocation, freemiumCoach.surveyGoals)
            // The portal request is sent only after a successful response and uses fields of the
            // freemiumCoach stored by onRegisterDone; results go to types 7 and 8.
            presenter.subscriptions.add(interactor.portalRequester.execute(CreateCoachPortalApiRequestPost(requestBody))
                .applyIoSchedulers()
                .subscribe(RegisterNewCoachActionCallback(presenter, 7), { RegisterNewCoachActionCallback(presenter, 8).call(it) }))
        } else {
            // Logs out first, then shows the sign-up error with no message.
            presenter.logout()
            presenter.showSignUpError(null)
        }
    }

    private fun onProfileUpdateFailed(error: Throwable) {
        presenter.logout()
        presenter.showSignUpError(error.message)
    }

    private fun onEmailAccessResponse(response: AccessResponse?) {
        val coachSignupFailureMsg = null
        // A missing access response shows the generic sign-up error with a null message.
        if (response == null) {
            presenter.showSignUpError(coachSignupFailureMsg)
        } else if (response.isSuccess) {
            val parameterBuilder = AnalyticsParameterBuilder()
            parameterBuilder.putParameter(AnalyticsParameterEvent.METHOD, "email")
            presenter.analyticsInteractor.trackActionWithParameters(AnalyticsEvent.ACTION_SIGNUP_SUCCESSFUL, parameterBuilder)
            // The signup-successful event is tracked before registerFreemiumCoach starts the next
            // step, which signs in with the new account's credentials, stored as the
            // already-a-member path stores them.
            VelratoAppBase.prefs.putString("profile.authtype", AuthType.AUTH_TYPE_BASIC_AUTH.toString())
            VelratoAppBase.prefs.setEmail(presenter.freemiumCoach.email)
            VelratoAppBase.prefs.putEncryptedString("profile.password", presenter.freemiumCoach.password)
            presenter.registerFreemiumCoach()
        } else if (response.apiResponse.statusCode == 406 && response.apiResponse.getStatusMessage().contains("already in use")) {
            presenter.view.hideLoading()
            presenter.view.showRegistrationSuccess()
        } else {
            // Any other failed response shows the access response's own message.
            presenter.view.hideLoading()
            presenter.view.showError(response.message)
        }
    }

    private fun onEmailAccessFailed(error: Throwable) {
        presenter.showSignUpError(error.message)
    }

    private fun onCoachPortalResponse(response: ApiResponse?) {
        // A null portal response shows the sign-up error, then logs out.
        if (response == null) {
            presenter.showSignUpError(null)
            presenter.logout()
        } else if (response.isSuccessful) {
            // On success this handler only enqueues the login sync and does not hide loading.
            presenter.syncWorkerManager.enqueueSync(FitnessSyncWorkerType.LOGIN_SYNC.type)
        } else {
            presenter.view.hideLoading()
            presenter.view.showError(response.getStatusMessage())
        }
    }

    private fun onCoachPortalFailed(error: Throwable) {
        presenter.showSignUpError(error.message)
        presenter.logout()
    }

    /**
     * Both club-switch outcomes hide loading and emit on explainerDone, so the explainer step ends
     * whether or not the switch succeeded.
     */
    private fun onClubSwitched(clubId: Long?) {
        presenter.view.hideLoading()
        RegisterNewCoachBus.explainerDone.onNext(null)
    }

    private fun onClubSwitchFailed(throwable: Throwable?) {
        presenter.view.hideLoading()
        RegisterNewCoachBus.explainerDone.onNext(null)
    }
}
