/*
 * Applies the results of the intake screen's loads to IntakePresenter, and the mode given at
 * construction decides how the emitted value is cast and which presenter fields and view setters
 * it feeds. Goal loading fills the selectable goal list and the selection, the two medical-info
 * modes store their value and update the view, and any other mode closes the activity. The cast in
 * each branch must match what is emitted for that mode, or call throws a ClassCastException.
 */
package intake.rx

import android.util.Pair
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.common.domain.model.goal.Goal
import velrato.android.virtuagym.presentation.screen.coach.client.coaching.intake.presenter.IntakePresenter
import velrato.android.virtuagym.presentation.screen.coach.client.goal.CoachClientGoalInteractor
import rx.functions.Action1

class IntakePresenterAction(val presenter: IntakePresenter, val mode: Int) : Action1<Any?> {

    companion object {
        const val LOAD_ALL_GOALS = 0
        const val LOAD_MAIN_GOAL_INFO = 1
        const val LOAD_MEDICAL_INFO = 2
    }

    override fun call(ob: Any?) {
        when (mode) {
            LOAD_ALL_GOALS -> {
                // The pair carries all goals first and the client's current goal second, and that
                // goal may be null.
                val pair = ob as Pair<List<Goal>, CoachClientGoalInteractor.CoachClientGoal?>
                val coachClientGoal = pair.second
                val goalsList = pair.first
                presenter.selectedGoal = coachClientGoal

                // public goals and the client's current goal are selectable
                val goalList = ArrayList<Goal>()
                goalsList.forEach {
                    if (it.enabled || (coachClientGoal?.goal?.id == it.id)) {
                        goalList.add(it)
                    }
                }

                presenter.goals = goalList
                presenter.view.setGoalOptions(goalList.toList())

                if (coachClientGoal?.goal != null) {
                    // The selection is shifted by one so that 0 means no goal: a goal at index 2
                    // selects 3, and a goal missing from the filtered list gives indexOf -1, which
                    // also selects 0.
                    presenter.view.setSelectedMainGoal(presenter.goals.indexOf(coachClientGoal.goal) + 1)
                    presenter.view.setMainGoalText(coachClientGoal.goal!!.name)
                } else {
                    presenter.view.setSelectedMainGoal(0)
                    presenter.view.hideLoading()
                }
            }

            LOAD_MAIN_GOAL_INFO -> {
                val medicalInfo = ob as MedicalInfo?
                presenter.mainGoalInfo = medicalInfo
                presenter.view.setMainGoalDescription(medicalInfo?.value ?: null)
            }

            LOAD_MEDICAL_INFO -> {
                presenter.mandatoryIntakeInfo = ob as MedicalInfo?
                if (presenter.mandatoryIntakeInfo != null) {
                    // Only the exact string "1" turns the questionnaire on, and a null info leaves
                    // the view as it was.
                    presenter.view.setMandatoryQuestionnaire(
                        (presenter.mandatoryIntakeInfo?.value == "1")
                    )
                }
            }

            // any other mode closes the screen
            else -> {
                presenter.navigator.closeActivity()
            }
        }
    }
}
