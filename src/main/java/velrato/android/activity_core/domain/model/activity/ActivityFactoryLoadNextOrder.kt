/*
 * Fills a Ref holder with the day's next order number only when it is empty.
 */
package velrato.android.activity_core.domain.model.activity

import velrato.android.common.data.unit.Timestamp
import kotlin.jvm.internal.Ref

suspend fun ActivityFactory.loadNextOrder(nextOrder: Ref.ObjectRef<Int?>, userId: Long, timestamp: Timestamp) {
    // A non-null order supplied by the caller takes precedence, and the repository is not queried.
    if (nextOrder.element == null) {
        nextOrder.element = activityRepository.findNextOrderForDayAsync(userId, timestamp)
    }
}
