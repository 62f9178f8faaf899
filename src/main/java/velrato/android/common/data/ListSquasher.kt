package velrato.android.common.data

import velrato.android.common.data.unit.Timestamp
import kotlin.math.ceil

/**
 * Squashes a list into buckets of items by their timestamps,
 * each bucket being merged into one item.
 */
abstract class ListSquasher<T1> {

    abstract val maxCount: Int

    abstract fun getTimestamp(item: T1): Timestamp

    abstract fun merge(timestamp: Timestamp, items: ArrayList<T1>): Any

    /**
     * Lists no longer than maxCount are only deduplicated by epoch second, keeping the first item
     * per second; longer lists are merged into time buckets.
     */
    open fun squash(items: List<T1>): ArrayList<*> {
        if (items.size > maxCount) {
            val end: Int = items.size - 1
            var currentWindowStart: Long = getTimestamp(items.first()).toEpochSeconds()
            // Example: first item at 0 s, last at 1000 s, maxCount 3 gives windows of ceil(1000/3)
            // = 334 seconds.
            val windowDuration: Long = ceil(
                (getTimestamp(items.last()).toEpochSeconds() - currentWindowStart) /
                        maxCount.toFloat()
            ).toLong()

            var bucketItems = ArrayList<T1>()
            val allBucketedItems = ArrayList<Any?>()

            items.forEachIndexed { i, item ->
                val isFirstItem = i == 0
                val isLastItem = i == end

                val itemEpochSeconds: Long = getTimestamp(item).toEpochSeconds()
                // The first item is flushed alone at the start timestamp when the next item comes,
                // and the last item is added to the bucket being flushed.
                if (!isFirstItem && (itemEpochSeconds >= currentWindowStart || isLastItem)) {
                    if (isLastItem) {
                        bucketItems.add(item)
                    }
                    allBucketedItems.add(
                        merge(
                            Timestamp.fromSeconds(
                                currentWindowStart
                            ), bucketItems
                        )
                    )

                    // Reset the current bucket values
                    val multiplier = itemEpochSeconds.minus(currentWindowStart) / windowDuration + 1f
                    currentWindowStart = currentWindowStart.plus(multiplier.toLong() * windowDuration)
                    bucketItems = ArrayList()
                    bucketItems.add(item)
                } else {
                    bucketItems.add(item)
                }
            }
            return allBucketedItems
        } else {
            val encounteredTimestamps = HashSet<Long>()
            return items.filterTo(arrayListOf(), { next ->
                return@filterTo encounteredTimestamps.add(
                    getTimestamp(next).toEpochSeconds()
                )
            })
        }
    }
}
