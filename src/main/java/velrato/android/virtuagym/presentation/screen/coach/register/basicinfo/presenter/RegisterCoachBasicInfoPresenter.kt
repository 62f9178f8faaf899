/*
 * Holds what the coach registration basic-info screen needs: a View for reading the business name,
 * first name, last name and phone fields and flagging each as invalid, plus an injected bus, club
 * features and user details.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.basicinfo.presenter

import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus

import javax.inject.Inject

class RegisterCoachBasicInfoPresenter @Inject constructor() : Presenter() {

    /**
     * Must be assigned before any View call; the fragment sets it in onViewCreated.
     */
    lateinit var view: View

    @Inject
    lateinit var registerNewCoachBus: RegisterNewCoachBus

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    companion object

    interface View {
        fun getBusinessName(): String

        fun getFirstName(): String

        fun getLastName(): String

        fun getPhone(): String

        fun showBusinessNameError()

        fun showFirstNameError()

        fun showLastNameError()

        fun showPhoneError()
    }
}
