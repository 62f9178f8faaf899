/*
 * Supplies the goals a user can pick: either the built-in defaults, or the club's own goals when
 * the custom goals flag is on. For club goals, getGoals queries the club_goal table for the
 * current club, maps the rows to ClubGoal and passes them to buildGoals, which falls back to the
 * defaults when no club goal is enabled. getIntakeSelectedGoal reads a stored goal id and looks it
 * up only among the defaults. The injected fields must be set before any method is called.
 */
package velrato.android.common.domain.model.goal

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.common.VelratoAppBase
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.domain.db.clubgoal.ClubGoalRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.clubgoal.ClubGoal
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import rx.Single
import javax.inject.Inject

class GoalRetrieveInteractor @Inject constructor() {

    @Inject lateinit var resourceRetriever: ResourceRetriever
    @Inject lateinit var clubGoalRepository: ClubGoalRepository

    @Inject lateinit var clubFeatures: ClubFeatures

    fun getDefaultGoals(): ArrayList<Goal> {
        return ArrayList(DefaultGoalOption.values().map { defaultGoalOption ->
            defaultGoalOption.toGoal(resourceRetriever.resources)
        })
    }

    fun getGoals(): Single<List<Goal>> {
        // The custom goals flag is part of the club features
        val isClubGoalsEnabled = clubFeatures.let {
            // The flag is read under the key feature.enable_custom_goals with false as the
            // default; the clubFeatures receiver of let is not used.
            SharedHelpers.getBoolean(VelratoAppBase.Companion, "feature.enable_custom_goals", false)
        }
        if (isClubGoalsEnabled) {
            val clubId = clubGoalRepository.userDetails.getCurrentClubId()

            val clubGoalQuery = SharedHelpers.selectAllQuery()
                    .from("club_goal")
                    .where("club_id")
                    .whereEquals(clubId)
                    .build()

            return SharedHelpers
                .select(clubGoalQuery)
                .map(MapCursorToEntitiesFunction(clubGoalRepository.clubGoalMapper))
                .map { clubGoals ->
                    buildGoals(clubGoals)
                }
        } else {
            return Single.just(getDefaultGoals())
        }
    }

    fun getIntakeSelectedGoal(): Goal? {
        // -1 means no goal was stored; an id that matches no default goal, such as one that exists
        // only as a club goal, also returns null.
        val selectedGoalId = SharedHelpers.getLong(VelratoAppBase.Companion, "intake_selected_goal", -1L)
        if (selectedGoalId == -1L) {
            return null
        }

        return getDefaultGoals().firstOrNull { selectedGoalId == it.id }
    }

    fun buildGoals(goals: List<ClubGoal>): ArrayList<Goal> {
        // Enabled goals sort first and each group is ordered by order, while disabled goals get
        // the "other" label: enabled C (order 1), enabled A (order 2) and disabled B (order 1)
        // come out as C, A, then B named other.
        return if (goals.isEmpty() || !goals.any { it.enabled }) {
            getDefaultGoals()
        } else {
            ArrayList(
                goals.sortedWith(compareBy({ !it.enabled }, { it.order })).map { clubGoal ->
                    Goal(
                        id = clubGoal.goalId,
                        technicalValue = clubGoal.technicalValue,
                        name = if (!clubGoal.enabled) {
                            resourceRetriever.getString(R.string.other)
                        } else {
                            clubGoal.name
                        },
                        enabled = clubGoal.enabled
                    )
                }
            )
        }
    }
}
