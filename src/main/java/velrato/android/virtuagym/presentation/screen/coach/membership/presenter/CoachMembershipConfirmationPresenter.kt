/*
 * Pairs a field-injected interactor with a view contract for showing a dialog, choosing silver,
 * gold or diamond icon and text, and starting or stopping confetti.
 */
package velrato.android.virtuagym.presentation.screen.coach.membership.presenter

import velrato.android.common.presentation.base.Presenter
import velrato.android.virtuagym.presentation.screen.coach.membership.model.CoachMembershipInteractor

import javax.inject.Inject

class CoachMembershipConfirmationPresenter @Inject constructor() : Presenter() {

    /**
     * Set by field injection after the constructor runs, so it can't be read during construction.
     */
    @Inject lateinit var interactor: CoachMembershipInteractor
    /**
     * Must be assigned before it is read; an unset lateinit property throws
     * UninitializedPropertyAccessException.
     */
    lateinit var view: CoachMembershipConfirmationPresenter.View

    interface View {
        fun showDialog()

        fun setSilverIcon()
        fun setGoldIcon()
        fun setDiamondIcon()

        fun setSilverMembershipText()
        fun setGoldMembershipText()
        fun setDiamondMembershipText()

        fun startConfetti()
        fun stopConfetti()
    }

}
