/*
 * The presenter reaches its widget only through view, which the view sets on itself when it is
 * injected; reading view before that throws.
 */
package velrato.android.ui.activity.presentation.widget.activityusedmusclegroups.presenter

import velrato.android.common.presentation.base.Presenter
import javax.inject.Inject

/**
 * Presenter of the used-muscle-groups widget; screens reach the widget's drawing through view.
 */
class MuscleGroupsUsedPresenter @Inject constructor() : Presenter() {

    lateinit var view: View

    /**
     * MuscleGroupsView implements this interface.
     */
    interface View {
        fun clear()
        fun highlightMuscle(intensity: Float, muscleGroupKey: String)
    }
}
