/*
 * Plain holder for one goal of a club, as stored and mapped.
 */
package velrato.android.common.domain.model.clubgoal

class ClubGoal(
    val clubId: Long,
    val goalId: Long,
    val technicalValue: String,
    val enabled: Boolean,
    val name: String,
    val order: Long
)
