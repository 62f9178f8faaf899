/*
 * Holds one finished activity for the history screen: its id, time, notes, RPE and a type-specific
 * payload that is either strength sets or cardio measurements. The mapper builds it from a query
 * row, and the interactor wraps it into graph and list items. The date labels are computed from
 * the timestamp on first access.
 */
package velrato.android.ui.activity.presentation.screen.activity.history.model

import velrato.android.activity_core.domain.model.activity.ActivityRpe
import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.common.data.unit.Distance
import velrato.android.common.data.unit.Speed
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.conversion.Duration

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

class ActivityHistoryItem(
    val activityId: Long,
    val timestamp: Timestamp,
    val notes: String?,
    val rpe: ActivityRpe?,
    val typeData: TypeData
) {

    /** The day of the month of the activity, e.g. "07"; shown beside the list item. */
    val dayLabel = lazy { SimpleDateFormat("dd", Locale.getDefault()).format(java.util.Date(timestamp.toMillis())) }

    /** The short month name of the activity, e.g. "Mar". */
    val monthLabel = lazy { SimpleDateFormat("MMM", Locale.getDefault()).format(java.util.Date(timestamp.toMillis())) }

    sealed interface TypeData

    /**
     * The arrays hold one entry per set. When no weights are stored, the mapper fills weights with
     * zeros up to the length of the longer of flags and reps.
     */
    class StrengthTypeData(
        val setType: SetType,
        val flags: IntArray,
        val reps: IntArray,
        val weights: FloatArray,
        val hasWeights: Boolean
    ) : TypeData

    class CardioTypeData(
        val duration: Duration,
        val durationText: String,
        val distance: Distance,
        val isTimed: Boolean,

        val speed: Speed,
        val intensity: Int,
    ) : TypeData

    val dateMonth: String by lazy {
        val format = SimpleDateFormat("MMM", Locale.getDefault())
        format.format(timestamp.toDate())
    }

    val dateDay: String by lazy {
        val format = DecimalFormat("00")
        // Pads the day to two digits, so the 7th gives "07".
        format.format(timestamp.dayOfMonth)
    }

}
