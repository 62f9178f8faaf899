/*
 * Loads the activities of one ElraLor for the workout editor, grouped by day, with linked runs
 * collapsed into single entries. loadDayListItems joins the activity and activity-definition
 * tables, maps each row through the repository's item mapper, and buckets items into a
 * LinkedHashMap keyed by day index in query order. It then replaces each day's list with its
 * linked-grouped form. The repository must be injected before the load is subscribed.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import com.google.android.gms.internal.mlkit_vision_common.SharedHelpers
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.adapter.ListItem
import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.LinkedActivitiesListItemGrouper
import rx.Single
import javax.inject.Inject

class WorkoutEditorRetrieveInteractor @Inject
constructor() {

    @Inject
    lateinit var repository: WorkoutEditorItemRepository

    @Inject
    lateinit var linkedActivitiesListItemGrouper: LinkedActivitiesListItemGrouper

    internal companion object {

        /**
         * Replaces each day's list in place. Putting an existing key into an insertion-ordered
         * LinkedHashMap is not a structural change, so overwriting values during this loop does
         * not break iteration.
         */
        fun groupLinkedActivities(interactor: WorkoutEditorRetrieveInteractor, map: LinkedHashMap<Int, List<ListItem>>) {
            for ((key, value) in map) {
                // The lambda receives the items of one linked group and builds its wrapper.
                // Entries that are not WorkoutEditorActivityItem are left out of the wrapper.
                val groupedList = LinkedActivitiesListItemGrouper.groupLinkedActivities(value) { activities ->
                    val list = ArrayList<WorkoutEditorActivityItem>()

                    for (item in activities) {
                        if (item is WorkoutEditorActivityItem) {
                            list.add(item)
                        }
                    }

                    LinkedActivitiesWorkoutEditorListItem(list)
                }
                map.put(key, groupedList)
            }
        }
    }

    fun loadDayListItems(elraLorLocalId: Long): Single<LinkedHashMap<Int, List<ListItem>>> {
        // Join condition: the activity's definition foreign key equals the definition's id.
        val definitionForeignKeyCondition = WorkoutEditorItemRepository.activityColumn(ActivityTable.activityDefinitionIdColumn) + " = " + WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.ID_COLUMN)

        // Selects every activity column plus the definition columns the item mapper reads. It
        // keeps rows of this ElraLor that have a null timestamp and deleted equal to 0. Rows are
        // sorted by day, then by order column, so each day's items come in list order.
        val query = SqlQueryBuilder()
                .select(
                        WorkoutEditorItemRepository.activityColumn("*"),
                        WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.NAME_COLUMN),
                        WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.ID_COLUMN),
                        WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.THUMBNAIL_COLUMN),
                        WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN),
                        WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.EQUIPMENT_COLUMN),
                        WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.PRO_COLUMN),
                        WorkoutEditorItemRepository.activityDefinitionColumn(ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN))
                .from(ActivityTable.tableName, ActivityDefinitionTable.TABLE_NAME)
                .where(definitionForeignKeyCondition)
                .addAndCondition(WorkoutEditorItemRepository.activityColumn(ActivityTable.elraLorLocalIdColumn))
                .equalTo(elraLorLocalId)
                .addAndCondition(WorkoutEditorItemRepository.activityColumn(ActivityTable.timestampColumn))
                .whereIsNull()
                .addAndCondition(WorkoutEditorItemRepository.activityColumn(ActivityTable.deletedColumn))
                .equalTo(0)
                .orderBy(
                        WorkoutEditorItemRepository.activityColumn(ActivityTable.dayIdColumn) + " ASC",
                        WorkoutEditorItemRepository.activityColumn(ActivityTable.orderColumn) + " ASC")
                .build()

        // The query result goes through the cursor-to-entities mapping, day bucketing and linked
        // grouping, and the chain passes through applySubIoObservingMain before it is returned.
        return RxJavaExtensionsUtils.applySubIoObservingMain(SharedHelpers.select(query)
                .map(MapCursorToEntitiesFunction(repository.itemMapper))
                .map { activityItems ->
                    // groups the activity items per day, keeping the query order
                    val daysWithActivityListItems = LinkedHashMap<Int, List<ListItem>>()
                    for (activityItem in activityItems) {
                        // orEmpty starts a new day's list; adding builds a new list each time.
                        // Order indexes 0, 0, 1 on items a, b, c give {0: [a, b], 1: [c]}.
                        val dayItems = daysWithActivityListItems[activityItem.orderIndex].orEmpty()
                        daysWithActivityListItems[activityItem.orderIndex] = dayItems + activityItem
                    }
                    daysWithActivityListItems
                }
                .map { daysWithActivityListItems ->
                    groupLinkedActivities(this, daysWithActivityListItems)
                    daysWithActivityListItems
                })
    }
}
