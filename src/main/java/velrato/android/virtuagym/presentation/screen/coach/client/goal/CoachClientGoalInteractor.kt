/*
 * Pairs the goal picked during intake with the most recently created main-goal medical record and
 * returns both as one CoachClientGoal through Single.zip, with applySchedulers applied to the
 * combined Single.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.goal

import velrato.android.coaching.domain.db.medical.MedicalInfoRepository
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfo
import velrato.android.coaching.domain.model.medicalinfo.MedicalInfoType
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.domain.model.goal.GoalRetrieveInteractor
import velrato.android.common.extensions.applySchedulers
import javax.inject.Inject
import rx.Single

class CoachClientGoalInteractor @Inject constructor() {

    @Inject
    lateinit var medicalInfoRepository: MedicalInfoRepository

    @Inject
    lateinit var goalRetrieveInteractor: GoalRetrieveInteractor

    /**
     * getIntakeSelectedGoal runs as soon as this method is called, not on subscription, because
     * Single.just wraps a value that has already been computed.
     */
    fun loadCoachClientGoal(): Single<CoachClientGoal> =
        Single.zip(
            Single.just(goalRetrieveInteractor.getIntakeSelectedGoal()),
            run {
                val medicalInfoQuery = medicalInfoRepository.createTypeQuery(MedicalInfoType.MAIN_GOAL)
                // Only the most recently created main goal is used
                medicalInfoQuery.orderBy("timestamp_created DESC")
                medicalInfoQuery.limit(1)
                medicalInfoRepository.selectSingle(medicalInfoQuery.build())
            }
        ) { goal: Goal?, mainGoal: MedicalInfo ->
            CoachClientGoal(mainGoal, goal)
        }.applySchedulers()

    /**
     * The goal may be null, but the medical record may not.
     */
    class CoachClientGoal(val medicalInfo: MedicalInfo, val goal: Goal?)

}
