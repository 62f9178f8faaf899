/*
 * Holds a workout schedule's optional date range, selected days and user weights as one
 * Serializable value.
 */
package velrato.android.virtuagym.presentation.screen.workout

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import java.io.Serializable

data class ScheduleOptions(
    val startDate: Timestamp?,
    val endDate: Timestamp?,
    val selectedDays: Set<Int>?,
    val userWeights: List<UserWeight>
) : Serializable {
    /**
     * The no-argument form leaves every optional field null and the weight list empty.
     */
    constructor() : this(null, null, null, listOf())
}
