/*
 * Coordinates freemium coach registration. Attaching a view starts fitness preloading in the
 * background when it is enabled. registerFreemiumCoach sends the collected first name, last name
 * and gender to the profile update and hands both the success and failure results to
 * RegisterNewCoachActionCallback, as action types 3 and 4. Both view and freemiumCoach are
 * lateinit, so each must be set before the methods that read it.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import android.text.TextUtils
import velrato.android.common.data.analytics.AnalyticsInteractor
import velrato.android.common.data.session.SessionHandler
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.sync.SyncBus
import velrato.android.common.domain.sync.worker.SyncWorkerManager
import velrato.android.common.extensions.applySchedulers
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.domain.coach.SwitchClubCoach
import velrato.android.virtuagym.domain.preload.FitnessPreloader
import velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.view.RegisterCoachBasicInfoFragment
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.FreemiumCoachSignUp
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachInteractor
import velrato.android.virtuagym.presentation.screen.coach.register.survey.view.RegisterCoachSurveyFragment
import kotlinx.coroutines.launch
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class RegisterNewCoachPresenter @Inject constructor() : Presenter() {

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var registerNewCoachBus: RegisterNewCoachBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var switchClubCoach: SwitchClubCoach

    @Inject
    lateinit var analyticsInteractor: AnalyticsInteractor

    @Inject
    lateinit var registerNewCoachInteractor: RegisterNewCoachInteractor

    @Inject
    lateinit var syncWorkerManager: SyncWorkerManager

    @Inject
    lateinit var sessionHandler: SessionHandler

    lateinit var view: RegisterNewCoachPresenter.View

    val subscriptions = CompositeSubscription()

    /**
     * Must be assigned before registerFreemiumCoach runs, or reading it throws.
     */
    lateinit var freemiumCoach: FreemiumCoachSignUp

    interface View {

        fun showLoading()
        fun hideLoading()

        fun finishScreen()

        fun getBasicInfoFragment(): RegisterCoachBasicInfoFragment
        fun getSurveyFragment(): RegisterCoachSurveyFragment

        fun getFirstName(): String
        fun getBusinessName(): String

        fun showRegistrationSuccess()
        fun showError(error: String?)
    }

    fun attachView(view: RegisterNewCoachPresenter.View) {
        this.view = view

        scope.launch {
            val preloader = registerNewCoachInteractor.fitnessPreloader
            // The preloader is fetched every time, but preload runs only while the static
            // FitnessPreloader flag is enabled.
            if (FitnessPreloader.isEnabled()) {
                preloader.preload()
            }
        }
    }

    fun showSignUpError(error: String?) {

        view.hideLoading()
        // Empty and null messages both reach the view as null, so it has a single case for missing
        // text.
        view.showError(if (TextUtils.isEmpty(error)) null else error)
    }

    fun registerFreemiumCoach() {

        // The subscription is added to subscriptions so it can be unsubscribed together with the
        // others; both callbacks receive this presenter so they can act on its view.
        subscriptions.add(
            registerNewCoachInteractor.updateUserProfile(freemiumCoach.firstName, freemiumCoach.lastName, freemiumCoach.gender)
                .applySchedulers()
                .subscribe(RegisterNewCoachActionCallback(this, 3),
                    { RegisterNewCoachActionCallback(this, 4).call(it) })
        )
    }

    fun logout() {
        // Logout is launched in the presenter's scope, so this method returns without waiting for
        // it to finish.
        scope.launch {
            sessionHandler.logout()
        }
    }

}
