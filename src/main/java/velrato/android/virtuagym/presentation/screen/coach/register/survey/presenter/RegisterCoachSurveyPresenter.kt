/*
 * Holds the survey answers and decides whether the register button may be used. The fragment's
 * listeners write the answers and then call updateRegisterButton. That method reads all three
 * answers and calls back into view, so view must be assigned before the first call.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.survey.presenter

import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coach.register.main.model.RegisterNewCoachBus
import velrato.android.virtuagym.presentation.screen.coach.register.survey.model.CoachSurveyAmountOfClientsOption
import velrato.android.virtuagym.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption
import velrato.android.virtuagym.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton
import javax.inject.Inject

class RegisterCoachSurveyPresenter @Inject constructor() : Presenter() {
    @Inject
    lateinit var registerCoachBus: RegisterNewCoachBus
    /**
     * Null until a client-size button is touched, and it is never reset to null here.
     */
    var selectedClientAmount: CoachSurveyAmountOfClientsOption? = null
    /**
     * A set, so ticking the same goal twice keeps one entry.
     */
    val selectedGoals = mutableSetOf<CoachSurveyGoalOption>()
    var physicalLocation: Boolean? = null

    lateinit var view: View

    /**
     * Starts empty, so loops over it do nothing until the fragment fills it.
     */
    var amountButtonMap = mapOf<SelectableOutlinedImageButton, CoachSurveyAmountOfClientsOption>()

    /**
     * Enables only when all three answers exist. For example, a size and the goal PAYMENTS with
     * physicalLocation still null gives disabled.
     */
    fun updateRegisterButton() {
        if (selectedClientAmount == null || selectedGoals.isEmpty() || physicalLocation == null) {
            view.disableRegisterButton()
        } else {
            view.enableRegisterButton()
        }
    }

    interface View {

        fun enableRegisterButton()

        fun disableRegisterButton()

        fun setPhysicalLocationSelected(physicalLocationYes: Boolean)
    }
}
