/*
 * Assigns consecutive order numbers to a list of definition ids and builds one activity per id in
 * parallel. Orders start at the day's next free order from the repository, and null results are
 * dropped.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.model.user.UserWeight
import velrato.android.common.extensions.mapNotNullParallel

suspend fun ActivityFactory.createNewForDay(nonNullWeight: UserWeight, timestamp: Timestamp, ids: List<Long>) : List<ActivityInfo> {
    var nextOrderForDay = activityRepository.findNextOrderForDayAsync(nonNullWeight.userId, timestamp)
    // Example: if the next order is 5 and ids are [a, b, c], the pairs are (a,5), (b,6), (c,7).
    val definitionIdToNumber = ids.mapIndexed { index, defId ->
        Pair(defId, index + nextOrderForDay)
    }

    return definitionIdToNumber.mapNotNullParallel { pair ->
        createNewForDayAsync(pair.first, timestamp, true, pair.second, nonNullWeight)
    }
}
