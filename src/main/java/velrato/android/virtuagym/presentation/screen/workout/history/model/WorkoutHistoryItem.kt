package velrato.android.virtuagym.presentation.screen.workout.history.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.presentation.adapter.ListItem

class WorkoutHistoryItem(
    override val uniqueId: Long,

    // Id of the plan to which the activities should be related to
    val planInstanceId: Long,

    // Start date of the workout
    val startDate: Timestamp,

    // End date of the workout
    val endDate: Timestamp,

    // Name of this workout
    val planName: String,

    // Description of this workout
    val planDescription: String?
) : ListItem {

    /**
     * Both counts stay 0 until the repository fills them from the activity table, and items whose
     * total is still 0 are filtered out.
     */
    var totalActivities: Int = 0
    var doneActivities: Int = 0

    override var viewType: Int = 3
}
