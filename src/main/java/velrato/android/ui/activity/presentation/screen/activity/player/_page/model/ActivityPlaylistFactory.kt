/*
 * Builds the ordered list of items the activity player steps through: one strength item per set,
 * one cardio item per activity, linked activities interleaved set by set, and optional rest items
 * between neighbours. buildPlaylist walks the activity list once, grouping runs of linked
 * activities before emitting their items, then inserts rest items, wraps the list in an
 * ActivityPlaylist and seeks to the chosen activity. updatePlaylist rebuilds from fresh data,
 * passing creators that find the matching item in the old playlist and carry over its selection
 * and partial progress. PlayListItemFactory holds those three creators and defaults to plain
 * constructors.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.model

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.common.domain.conversion.Duration
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.max

class ActivityPlaylistFactory @Inject constructor() {
    companion object {
        fun buildPlaylist(
            activityInfos: List<ActivityInfo>,
            selectedIndex: Int,
            shouldAddRestItems: Boolean,
            itemFactory: PlayListItemFactory
        ): ActivityPlaylist {
            // selectedIndex must be a valid index into activityInfos or this throws before any
            // item is built; the selection is read now so the seek at the end can target it.
            val selectedActivity = activityInfos[selectedIndex]
            var items = mutableListOf<ActivityPlaylistItem>()
            // superset gathers consecutive activities linked to their next one, and isInSuperset
            // tells whether such a group is open.
            var superset = mutableListOf<ActivityInfo>()
            var isInSuperset = false

            for (activityInfo in activityInfos) {
                // If the activityInfo is part of a superset
                if (activityInfo.activity!!.linkedToNextInOrder) {
                    // The first linked activity of a run opens a new list, so a group already
                    // emitted is not appended to.
                    if (!isInSuperset) {
                        superset = mutableListOf()
                        isInSuperset = true
                    }

                    superset.add(activityInfo)
                    // We have reached the end of the superset
                } else if (!activityInfo.activity!!.linkedToNextInOrder && isInSuperset) {
                    superset.add(activityInfo)

                    // Round count is the largest per-member count: strength gives its set count,
                    // cardio gives 1, anything else 0; members with 3 sets, 2 sets and a cardio
                    // give 3 rounds.
                    val maxSetCount = superset.maxOfOrNull {
                        if (it.definition.isStrength()) {
                            it.activity!!.sets.size
                        } else if (it.definition.isCardio()) {
                            1
                        } else {
                            0
                        }
                    } ?: 0

                    // Add superset to the list, one set per activity at a time, interleaving the superset entries.
                    // I.e. for 3 sets of superset activity 1, 2, 3 = 1 1 1 2 2 2 3 3 3
                    for (setIndex in 0 until maxSetCount) {
                        // Each round emits every member still having that round: for the
                        // 3/2/cardio example the order is A0 B0 C, A1 B1, A2, and cardio appears
                        // only in round 0.
                        for (supersetEntry in superset) {
                            if (supersetEntry.definition.isStrength()) {
                                if (setIndex < supersetEntry.activity!!.sets.size) {
                                    items.add(itemFactory.createStrengthItem(supersetEntry, setIndex))
                                }
                            } else if (supersetEntry.definition.isCardio() && setIndex < 1) {
                                items.add(itemFactory.createCardioItem(supersetEntry))
                            }
                        }
                    }

                    // Closing the group lets the next linked activity start a fresh one.
                    isInSuperset = false
                } else {
                    // To support activities with 0 sets yet, we just treat them as having 1 set
                    if (activityInfo.definition.isStrength()) {
                        // A standalone strength activity with no sets still gets one item at set
                        // index 0.
                        if (activityInfo.activity!!.sets.isEmpty()) {
                            items.add(itemFactory.createStrengthItem(activityInfo, 0))
                        } else {
                            for (setIndex in activityInfo.activity!!.sets.indices) {
                                items.add(itemFactory.createStrengthItem(activityInfo, setIndex))
                            }
                        }
                    } else if (activityInfo.definition.isCardio()) {
                        // Activities that are neither strength nor cardio produce no item here.
                        items.add(itemFactory.createCardioItem(activityInfo))
                    }
                }
            }

            if (shouldAddRestItems) {
                val itemsWithRest = mutableListOf<ActivityPlaylistItem>()

                // Rearrange the list so that rest items are added in between each activity in the session
                for ((index, item) in items.withIndex()) {
                    itemsWithRest.add(item)

                    // Rest is inserted only between adjacent pairs, so n items become 2n-1 with no
                    // rest after the last; each rest knows the item before and after it.
                    if (index + 1 < items.size) {
                        val next = items[index + 1]
                        itemsWithRest.add(itemFactory.createRestItem(item, next))
                    }
                }

                items = itemsWithRest
            }

            val playlist = ActivityPlaylist(ArrayList(items))
            // Seeks by the selected activity's local id, which must be non-null, so the current
            // position lands on that activity.
            playlist.seekToActivityId(selectedActivity.activity!!.localId!!)

            return playlist
        }

        fun updatePlaylist(activityInfos: List<ActivityInfo>, oldPlaylist: ActivityPlaylist): ActivityPlaylist {
            // Finds the old current item's activity in the new data by local id; if it is gone,
            // indexOfFirst gives -1 and the selection falls back to index 0, which still needs a
            // non-empty list.
            val currentIndex = activityInfos.indexOfFirst {
                it.activity!!.localId == oldPlaylist.currentItem.activityInfo.activity!!.localId
            }.coerceAtLeast(0)

            var shouldAddRestItems = false
            // Rest items are kept exactly when the old playlist had at least one.
            oldPlaylist.items.forEach { item ->
                if (item is ActivityRestPlaylistItem) {
                    shouldAddRestItems = true
                    return@forEach
                }
            }

            return buildPlaylist(
                activityInfos,
                currentIndex,
                shouldAddRestItems,
                PlayListItemFactory(
                    createStrengthItem = { activityInfo, setIndex ->
                        val oldItem = oldPlaylist.items.firstOrNull {
                            // An old strength item matches on both the activity's local id and the
                            // set index.
                            it is StrengthActivityPlaylistItem &&
                                activityInfo.activity!!.localId == it.activityInfo.activity!!.localId &&
                                it.setIndex == setIndex
                        } as? StrengthActivityPlaylistItem

                        val newItem = StrengthActivityPlaylistItem(activityInfo, setIndex)

                        if (oldItem != null && oldItem.activityInfo.activity!!.setType == newItem.activityInfo.activity!!.setType) {
                            // Old state is reused only when the set type is unchanged; otherwise
                            // the new item keeps its defaults.
                            val wasSelected = oldItem.selected
                            val oldRepCount = oldItem.repCount
                            val oldRemainingReps = oldItem.remainingReps

                            // A set that was started but not finished keeps its completed reps:
                            // old 10 reps with 4 left means 6 done, so a new count of 8 leaves 2,
                            // and a new count of 5 clamps to 0 and marks it selected.
                            if (!wasSelected && oldRemainingReps > 0 && oldRemainingReps < oldRepCount) {
                                val oldProgressReps = oldRepCount - oldItem.remainingReps
                                val newRemainingReps = max(0, newItem.repCount - oldProgressReps)
                                newItem.selected = newRemainingReps == 0
                                newItem.remainingReps = newRemainingReps
                            } else {
                                newItem.selected = wasSelected
                            }
                        }

                        newItem
                    },
                    createCardioItem = { activityInfo ->
                        val oldItem = oldPlaylist.items.firstOrNull {
                            // Cardio has one item per activity, so the local id alone identifies
                            // the old item.
                            it is CardioActivityPlaylistItem && activityInfo.activity!!.localId == it.activityInfo.activity!!.localId
                        } as? CardioActivityPlaylistItem

                        val newItem = CardioActivityPlaylistItem(activityInfo)

                        if (oldItem != null) {
                            val wasSelected = oldItem.selected
                            val oldTotalDuration = oldItem.totalDuration

                            // Progress carries over in seconds: 600 total with 200 left is 400
                            // done, so a new total of 300 clamps to 0 and the item becomes
                            // selected.
                            if (!wasSelected && oldItem.remainingDuration.totalSeconds > 0 && oldItem.remainingDuration.totalSeconds < oldTotalDuration.totalSeconds) {
                                val oldProgressDuration = oldTotalDuration.totalSeconds - oldItem.remainingDuration.totalSeconds
                                val newRemainingSeconds = max(0, newItem.totalDuration.totalSeconds - oldProgressDuration)
                                newItem.selected = newRemainingSeconds == 0
                                newItem.remainingDuration = Duration(newRemainingSeconds.toLong(), TimeUnit.SECONDS)
                            } else {
                                newItem.selected = wasSelected
                            }
                        }

                        newItem
                    },
                    createRestItem = { previous, next ->
                        val oldItem = oldPlaylist.items.firstOrNull {
                            // A rest matches an old rest whose preceding item is the same activity
                            // and, both being strength items, the same set index; a rest after a
                            // cardio item never matches.
                            if (it !is ActivityRestPlaylistItem) return@firstOrNull false

                            val oldPrevious = it.previous

                            val hasSameActivity = previous.activityInfo.activity!!.localId == oldPrevious.activityInfo.activity!!.localId
                            val hasSameSet = previous is StrengthActivityPlaylistItem &&
                                oldPrevious is StrengthActivityPlaylistItem &&
                                previous.setIndex == oldPrevious.setIndex

                            hasSameActivity && hasSameSet
                        } as? ActivityRestPlaylistItem

                        val newItem = ActivityRestPlaylistItem(previous, next)

                        if (oldItem != null) {
                            val wasSelected = oldItem.selected
                            val oldRestSeconds = oldItem.restSeconds
                            val oldRemainingSeconds = oldItem.remainingSeconds

                            // Elapsed rest carries over: 90 seconds with 30 left is 60 elapsed, so
                            // a new 100-second rest keeps 40; in this branch only remainingSeconds
                            // is copied.
                            if (!wasSelected && oldRemainingSeconds > 0 && oldRemainingSeconds < oldRestSeconds) {
                                val oldProgressSeconds = oldRestSeconds - oldItem.remainingSeconds
                                newItem.remainingSeconds = max(0, newItem.restSeconds - oldProgressSeconds)
                            } else {
                                newItem.selected = wasSelected
                            }
                        }

                        newItem
                    }
                )
            )
        }
    }

    /**
     * Bundles the creators buildPlaylist calls for each item kind; any creator not passed falls
     * back to the companion's plain-constructor lambda.
     */
    class PlayListItemFactory(
        val createStrengthItem: (ActivityInfo, Int) -> StrengthActivityPlaylistItem = createDefaultStrengthItem(),
        val createCardioItem: (ActivityInfo) -> CardioActivityPlaylistItem = createDefaultCardioItem(),
        val createRestItem: (ActivityPlaylistItem, ActivityPlaylistItem) -> ActivityRestPlaylistItem = createDefaultRestItem(),
    ) {
        companion object {
            private fun createDefaultStrengthItem(): (ActivityInfo, Int) -> StrengthActivityPlaylistItem =
                { activityInfo, setIndex -> StrengthActivityPlaylistItem(activityInfo, setIndex) }

            private fun createDefaultCardioItem(): (ActivityInfo) -> CardioActivityPlaylistItem =
                { activityInfo -> CardioActivityPlaylistItem(activityInfo) }

            private fun createDefaultRestItem(): (ActivityPlaylistItem, ActivityPlaylistItem) -> ActivityRestPlaylistItem =
                { previous, next -> ActivityRestPlaylistItem(previous, next) }
        }
    }
}
