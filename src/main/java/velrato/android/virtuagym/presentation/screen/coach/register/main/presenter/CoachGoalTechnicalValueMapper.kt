/*
 * A stateless function object that returns an option's technicalValue unchanged, typed Any? so it
 * fits wherever a (CoachSurveyGoalOption) -> Any? is expected.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.main.presenter

import velrato.android.virtuagym.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption

/**
 * Maps a goal option to its technical value for the sign-up goals list.
 */
internal object CoachGoalTechnicalValueMapper : (CoachSurveyGoalOption) -> Any? {
    override fun invoke(option: CoachSurveyGoalOption) = option.technicalValue
}
