/*
 * Four constants, each with a fixed range string from "0-3" to "20+"; values() and ordinal follow
 * this declaration order.
 */
package velrato.android.virtuagym.presentation.screen.coach.register.survey.model

/**
 * The client-count ranges a new coach can pick in the survey, in the order of the survey's
 * buttons; the technical value is what the sign-up sends.
 */
enum class CoachSurveyAmountOfClientsOption(val technicalValue: String) {
    CLIENTS_0_TILL_3("0-3"),
    CLIENTS_4_TILL_10("4-10"),
    CLIENTS_11_TILL_20("11-20"),
    CLIENTS_MORE_THAN_20("20+")
}
