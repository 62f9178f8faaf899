/*
 * Builds and maintains the current club's list of recent searches for the explore search screen.
 * Stored items are read through the repository, and items whose matching club feature is off are
 * dropped. Any rows of those types are also deleted from storage. The rest become a header, one
 * result row per item and a trailing item of view type 2. Adding a search reuses the same filtered
 * list to either refresh a matching item's timestamp or insert a new one. Each public method runs
 * its work on the IO dispatcher.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchDataMapper
import velrato.android.virtuagym.domain.db.recentsearch.RecentSearchRepository
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchItem
import velrato.android.virtuagym.domain.model.recentsearch.RecentSearchMapper
import velrato.android.virtuagym.presentation.screen.search.model.ExploreSearchListResultItem.ResultType
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RecentSearchInteractor @Inject constructor() {
    @Inject
    lateinit var repository: RecentSearchRepository
    @Inject
    lateinit var dataMapper: RecentSearchDataMapper
    @Inject
    lateinit var mapper: RecentSearchMapper
    @Inject
    lateinit var userDetails: UserDetails
    @Inject
    lateinit var clubFeatures: ClubFeatures
    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Returns an empty list when no recent items survive filtering, so neither the header nor the
     * trailing item is shown. For example, with three stored items and one of type CLASS while the
     * schedule is off, the result holds the header, two rows and the trailing item, four entries
     * in all.
     */
    suspend fun getListItems(): List<ListItem> {
        return withContext(Dispatchers.IO) {
            val result = ArrayList<ListItem>()
            val clubRecentItems = getClubRecentItems()

            if (clubRecentItems.isNotEmpty()) {
                result.add(ExploreSearchListHeaderItem(
                        resourceRetriever.getString(R.string.recent), null, true,
                        type = ExploreSearchListHeaderItem.HeaderType.RECENT)
                )

                result.addAll(clubRecentItems.map {
                    ExploreSearchListResultItem(
                            ExploreSearchListHeaderItem.HeaderType.RECENT,
                            it.resultType,
                            it.itemId,
                            it.entityId,
                            it.parentId,
                            it.imageId,
                            it.title,
                            "",
                            subtitle = resourceRetriever.getString(it.resultType.nameResId),
                            highlighted = it.isPinned
                    )
                })

                // An anonymous item with view type 2 and unique id 0 closes the section, and each
                // call creates a new instance of it.
                result.add(object : ListItem {
                    override val viewType: Int
                        get() = 2
                    override val uniqueId: Long get() = 0
                })
            }

            return@withContext result
        }
    }

    /**
     * Reads at most MAX_RECENT_ITEMS rows, treating a null result as empty. VIDEO_WORKOUT_VOD
     * items are removed only for users who have a primary club.
     */
    private suspend fun getClubRecentItems(): MutableList<RecentSearchItem> {
        val itemsForClub = repository.getItems(MAX_RECENT_ITEMS) ?: emptyList()
        val mutableList = itemsForClub.toMutableList()

        val typesToRemove = mutableSetOf<ResultType>()
        if (!clubFeatures.isScheduleEnabled()) {
            typesToRemove.add(ResultType.CLASS)
        }
        if (!clubFeatures.isVideoWorkoutsEnabled) {
            typesToRemove.add(ResultType.VIDEO_WORKOUT_CLUB)
        }
        if (userDetails.hasPrimaryClub() && !clubFeatures.isFitnessOnDemandEnabled()) {
            typesToRemove.add(ResultType.VIDEO_WORKOUT_VOD)
        }
        if (!clubFeatures.isAnyPlanEnabled()) {
            typesToRemove.add(ResultType.WORKOUT)
        }
        if (!clubFeatures.isActivityCalendarEnabled()) {
            typesToRemove.add(ResultType.ACTIVITY)
        }
        if (!clubFeatures.isChallengesEnabled()) {
            typesToRemove.add(ResultType.CHALLENGE)
        }

        // removeAll returns true only if at least one item matched. Only then are all rows of the
        // removed types deleted for the current club.
        if (mutableList.removeAll { typesToRemove.contains(it.resultType) }) {
            dataMapper.deleteForClubWithType(userDetails.currentClubId, typesToRemove)
        }

        return mutableList
    }

    /**
     * Moves a result to the top of the list (by updating its creation time)
     */
    private suspend fun moveToTop(item: RecentSearchItem): Boolean {
        // Changes the passed item in place. The call reports success when the update touched at
        // least one row.
        item.timestamp = Timestamp.Factory.now()
        return dataMapper.updateRecentSearch(item) > 0
    }

    /**
     * Insert a new recent search result within the limit so that the list is never too large
     */
    private suspend fun addNewWithinLimit(recentSearchItems: MutableList<RecentSearchItem>, item: ExploreSearchListResultItem): Boolean {
        // The size check counts the filtered list, so items hidden by club features are not
        // counted. When the list holds ten items, club rows older than the timestamp at index 8
        // are deleted before the insert.
        if (recentSearchItems.size == MAX_RECENT_ITEMS) {
            // Limit to 10 items (delete one before insertion)
            val itemToDeleteTimestamp = recentSearchItems[recentSearchItems.size - 2].timestamp
            dataMapper.deleteForClubOlderThan(userDetails.currentClubId, itemToDeleteTimestamp)
        }

        val recentItems = listOf(mapper.fromSearchResultItem(item))
        return dataMapper.insertRecentSearches(recentItems) > 0
    }

    /**
     * Add or update a search result
     */
    suspend fun addOrUpdate(item: ExploreSearchListResultItem) {
        withContext(Dispatchers.IO) {
            // Highlighted workouts are never recorded for users who are not pro.
            if (item.itemType == ResultType.WORKOUT && item.highlighted && !userDetails.isPro) {
                return@withContext
            }

            val recentClubItems = getClubRecentItems()
            // A stored item matches when it has the same result type and either its entityId
            // equals the item's clubId or the parentIds are equal. A null id on the incoming item
            // never matches, and the first match wins.
            val existingItem = recentClubItems.firstOrNull {
                it.resultType == item.itemType &&
                        (item.clubId != null && item.clubId == it.entityId || item.parentId != null && item.parentId == it.parentId)
            }
            if (existingItem != null) {
                moveToTop(existingItem)
            } else {
                addNewWithinLimit(recentClubItems, item)
            }
        }
    }

    /**
     * Deletes every row for the current club older than the present moment and returns true if at
     * least one row went.
     */
    suspend fun clearAllRecentSearches(): Boolean = withContext(Dispatchers.IO) {
        dataMapper.deleteForClubOlderThan(userDetails.currentClubId, Timestamp.Factory.now()) > 0
    }

    companion object {
        /**
         * Caps how many rows are read and sets the size at which older rows are trimmed before an
         * insert.
         */
        private const val MAX_RECENT_ITEMS = 10
    }
}
