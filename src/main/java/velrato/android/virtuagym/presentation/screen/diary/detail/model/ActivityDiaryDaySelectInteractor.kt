/*
 * Runs bulk actions on the activities selected in a diary day: marking them done or undone,
 * soft-deleting, moving and copying. Each action reads selector.getMasterList(), whose entries are
 * single ActivityDiaryDayItem rows or LinkedActivitiesDiaryDayListItem groups whose
 * linkedActivities are handled together. Done and undone build RxJava Singles over the flattened,
 * filtered items and combine them. Delete, move and copy are suspend functions, and delete runs
 * one async job per activity on Dispatchers.IO, awaiting them all before it returns the affected
 * rows.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoInteractor
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.domain.model.activity.CopyActivitiesInteractor
import velrato.android.ui.activity.domain.model.activity.MoveActivitiesInteractor
import velrato.android.ui.activity.extensions.flattenDiaryItems
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.linked.LinkedActivitiesDiaryDayListItem
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import rx.Single

class ActivityDiaryDaySelectInteractor @Inject constructor() {

    /**
     * The lateinit collaborators are set by the injector after the empty constructor runs; reading
     * one before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityInfoInteractor: ActivityInfoInteractor

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    private var listItems: List<ListItem> = ArrayList()

    /**
     * Provides the master list that every bulk action reads.
     */
    @Inject
    lateinit var selector: ActivityDiaryDaySelector

    @Inject
    lateinit var copyActivitiesInteractor: CopyActivitiesInteractor

    @Inject
    lateinit var moveActivitiesInteractor: MoveActivitiesInteractor

    /**
     * Flattens the master list into diary items, keeps those passing filterFunction, turns each
     * into a Single and combines them into one Single of results. For example, with three selected
     * items of which one is already done, markSelectionAsDone maps only the other two.
     */
    private fun mapSelectedItems(
        filterFunction: (ActivityDiaryDayItem) -> Boolean,
        mapFunction: (ActivityDiaryDayItem) -> Single<ActivityDiaryDayItem>
    ): Single<List<ActivityDiaryDayItem>> {
        val completeList = selector.getMasterList().flattenDiaryItems()
        selector.getMasterSelectionList()
        val activityList = completeList.filter(filterFunction)

        // First map all items filtered to be done via their map function and collect to await all of them finished
        val list = activityList.map(mapFunction)

        // Once all are finished, gather all results in a big list, to finally return the single with that list
        return RxJavaExtensionsUtils.combineSingles(list)
    }

    /**
     * Uses the same flattened master list as mapSelectedItems, so the three copy methods act on
     * the same set of activities as done and undone.
     */
    fun getSelectedIds(): List<Long> {
        return selector.getMasterList().flattenDiaryItems().map { it.localId }
    }

    // The three copy targets of the selection; each returns the ids the copy interactor returns.
    suspend fun copyToTrainingSession(trainingSessionId: String): List<Long> =
        copyActivitiesInteractor.copyActivitiesToSession(trainingSessionId, ArrayList(getSelectedIds()))

    suspend fun copyToPlanInstance(toDate: Timestamp, planId: Long, planInstanceId: Long?): List<Long> =
        copyActivitiesInteractor.copyPlanInstanceActivitiesToDate(getSelectedIds(), toDate, planId, planInstanceId)

    suspend fun copyToDate(toDate: Timestamp, keepInTrainingSession: Boolean): List<Long> =
        copyActivitiesInteractor.copyActivitiesToDate(getSelectedIds(), toDate, keepInTrainingSession)

    /**
     * isDone is set on the item before the lookup, so the flag changes even if the chain later
     * fails. The ActivityInfo found by local id passes through ActivityDiaryDaySelectMapper in
     * mode 1, whose result is cast to Single<Int>. ActivityDiaryDayItemFunc then turns that number
     * into the emitted item.
     */
    fun markAsDone(
        diaryItem: ActivityDiaryDayItem
    ): Single<ActivityDiaryDayItem> {
        diaryItem.isDone = true

        return activityInfoRepository.findByActivityLocalIdSingle(diaryItem.localId)
            .flatMap { @Suppress("UNCHECKED_CAST") (ActivityDiaryDaySelectMapper(this, 1).call(it) as Single<Int>) }
            .map(ActivityDiaryDayItemFunc(diaryItem, 1))
    }

    /**
     * Coroutine form of marking done: it runs on the IO dispatcher and returns the Int that
     * markDoneAsync produces, not the item.
     */
    suspend fun markAsDoneAsync(
        diaryItem: ActivityDiaryDayItem
    ): Int {
        return withContext(Dispatchers.IO) {
            diaryItem.isDone = true

            val activityInfo = activityInfoRepository.findByActivityLocalIdAsync(diaryItem.localId)
            activityInfoInteractor.markDoneAsync(activityInfo)
        }
    }

    /**
     * This mirrors markAsDone with mode 0, but it starts from the Activity rather than the
     * ActivityInfo, and the whole chain is passed through wrapSingle.
     */
    fun markAsUndone(diaryItem: ActivityDiaryDayItem): Single<ActivityDiaryDayItem> {
        diaryItem.isDone = false

        return RxJavaExtensionsUtils.wrapSingle(
            activityRepository.findByLocalId(diaryItem.localId)
                .flatMap { @Suppress("UNCHECKED_CAST") (ActivityDiaryDaySelectMapper(this, 0).call(it) as Single<Int>) }
                .map(ActivityDiaryDayItemFunc(diaryItem, 0))
        )
    }

    /**
     * Mark selected activities & linked activities as soft deleted
     *
     * @return {@code List<ListItem>} list items to be deleted
     */
    suspend fun markSelectionDeleted(): List<ListItem> {
        // The IO dispatcher is used because every async job below is a child of this scope and
        // performs repository work.
        return withContext(Dispatchers.IO) {
            val masterList = selector.getMasterList()
            selector.getMasterSelectionList()

            val list = ArrayList<ListItem>()

            // ArrayList to store all async calls
            val asyncList = ArrayList<Deferred<Unit>>()

            // Mark all selected activities as soft deleted
            masterList.forEach { listItem ->
                if (listItem is ActivityDiaryDayItem) {
                    list.add(listItem)
                    // A single row gets one markDeleted job for its own local id.
                    asyncList.add(async { markDeleted(listItem) })
                }

                // Mark all linked activities in each linked item as soft deleted
                if (listItem is LinkedActivitiesDiaryDayListItem) {
                    // The group row goes into the returned list, but jobs are started only for its
                    // members, one LinkedActivityDeleteMarker per linked activity. For example,
                    // one single row plus a group of three gives a list of 2 entries and 4 jobs.
                    list.add(listItem)
                    listItem.linkedActivities.forEach { activity ->
                        asyncList.add(
                            async(
                                block = LinkedActivityDeleteMarker(
                                    activity,
                                    this@ActivityDiaryDaySelectInteractor
                                )
                            )
                        )
                    }
                }
            }

            // Wait for all async calls to finish
            asyncList.awaitAll()

            // This is reached only after awaitAll; if any job throws, the exception propagates and
            // no list is returned.
            return@withContext list
        }
    }

    suspend fun moveSelectionToDay(
        timestamp: Timestamp,
        fromDay: Long?,
        toDay: Long?
    ): List<ListItem> {
        val masterList = selector.getMasterList()
        selector.getMasterSelectionList()

        val list = ArrayList<ListItem>()
        val activitiesIdsToMove = ArrayList<Long>()

        // Find all activities / linked activities that needs to be moved
        masterList.forEach { listItem ->
            if (listItem is ActivityDiaryDayItem) {
                list.add(listItem)
                activitiesIdsToMove.add(listItem.localId)
            }
            // Linked groups contribute every member id, so the whole group moves together.
            if (listItem is LinkedActivitiesDiaryDayListItem) {
                list.add(listItem)
                listItem.linkedActivities.forEach {
                    activitiesIdsToMove.add(it.localId)
                }
            }
        }

        // Check if move activities request must contain plan information
        if (fromDay != null && toDay != null) {
            // Plan information is sent only when both fromDay and toDay are non-null; if either is
            // null, the plain date move is used.
            moveActivitiesInteractor.movePlanInstanceActivitiesToDate(activitiesIdsToMove, timestamp, fromDay, toDay)
        } else {
            moveActivitiesInteractor.moveActivitiesToDate(activitiesIdsToMove, timestamp, null)
        }

        // When no ids were collected, an empty list is returned even if group rows were added. For
        // example, a selection holding only a group with no linked activities returns empty,
        // although the move call above still ran with the empty id list.
        return if (activitiesIdsToMove.isEmpty())  ArrayList() else list
    }

    /**
     * Update `isDone` = true and save this to activityInfo
     *
     * @return {@code Single<List<ActivityDiaryDayItem>>}
     */
    fun markSelectionAsDone(): Single<List<ActivityDiaryDayItem>> {
        // Items that are already done are filtered out so they are not saved again.
        return mapSelectedItems(
            filterFunction = { activityDiaryDayItem -> !activityDiaryDayItem.isDone },
            mapFunction = { activityDiaryDayItem -> markAsDone(activityDiaryDayItem) }
        )
    }

    /**
     * Update `isDone` = false and save this to activity
     *
     * @return {@code Single<List<ActivityDiaryDayItem>>}
     */
    fun markSelectionAsUndone(): Single<List<ActivityDiaryDayItem>> {
        // Only items that are currently done are reverted.
        return mapSelectedItems(
            filterFunction = { activityDiaryDayItem -> activityDiaryDayItem.isDone },
            mapFunction = { activityDiaryDayItem -> markAsUndone(activityDiaryDayItem) }
        )
    }

    /**
     * The activity is loaded by local id and handed to markAsDeleted. The !! throws when no
     * activity matches, and that failure reaches the awaitAll in markSelectionDeleted.
     */
    internal suspend fun markDeleted(activityDiaryDayItem: ActivityDiaryDayItem) {
        val activity = activityRepository.findByLocalIdAsync(activityDiaryDayItem.localId)
        activityDataMapper.markAsDeleted(activity!!)
    }
}
