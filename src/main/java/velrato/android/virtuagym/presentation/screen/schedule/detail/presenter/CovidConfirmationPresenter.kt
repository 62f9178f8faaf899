/*
 * A presenter that only stores a View with one callback, showCovidConfirmation.
 */
package velrato.android.virtuagym.presentation.screen.schedule.detail.presenter

import velrato.android.common.presentation.base.Presenter

import javax.inject.Inject

class CovidConfirmationPresenter @Inject constructor() : Presenter() {

    /**
     * It must be assigned before it is read, because reading an unset lateinit throws.
     */
    lateinit var view: CovidConfirmationPresenter.View

    interface View {
        fun showCovidConfirmation()
    }
}
