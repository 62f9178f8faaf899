/*
 * Declares the two callbacks the muscle-group filter sheet implements, and holds that sheet as the
 * view the presenter calls through.
 */
package velrato.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter

import velrato.android.common.presentation.base.Presenter

import javax.inject.Inject

class FilterMuscleGroupPresenter @Inject constructor() : Presenter() {
    interface View {
        fun confirmSelection(key: String?, name: String?)
        fun setSelectedMuscleGroup(muscleGroup: String?)
    }

    /**
     * Must be assigned before anything calls through it, or a lateinit access error is thrown.
     */
    lateinit var view: View
}
