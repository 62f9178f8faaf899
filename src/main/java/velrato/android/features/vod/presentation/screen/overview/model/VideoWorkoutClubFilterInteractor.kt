/*
 * Builds the category and intensity filter options for video workouts from the activity database.
 * Each method runs a video-workout query, reads one column per row, removes duplicates into a
 * sorted set and turns each value into an unselected bottom sheet option with a localized name.
 * The equipment repository is injected but not read here.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityCategory
import velrato.android.common.data.db.CursorHelper.Companion.getInt
import velrato.android.common.data.db.CursorHelper.Companion.getString
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.extensions.mapCursorToList
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.ui.activity.domain.repository.ActivityQueryBuilder
import velrato.android.ui.activity.presentation.screen.activity.browser.filter.equipment.model.ActivityFilterEquipmentItemRepository
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoWorkoutClubFilterInteractor @Inject constructor() {

    /**
     * Field-injected, so both fields must be set by the injector before either method runs, or
     * access throws.
     */
    @Inject
    lateinit var equipmentItemRepository: ActivityFilterEquipmentItemRepository

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    suspend fun getCategoryFilterOptions(): List<BottomSheetFilterOptionItem> {
        val video = ActivityQueryBuilder.ResultType.VIDEO_WORKOUT
        // The set compares categories only by nameResId, so two categories sharing a name resource
        // collapse into one option, ordered by resource id.
        val categories = ActivityQueryBuilder(video).buildQuery()
            .let { RawDatabaseOperation(it).executeSuspend() }
            .mapCursorToList {
                ActivityCategory.fromId(
                    getString(it, ActivityDefinitionTable.CATEGORY_COLUMN)
                )
            }.toSortedSet(compareBy { it.nameResId })

        // The name resource id doubles as the option's uniqueId.
        return categories.map {
            BottomSheetFilterOptionItem(
                uniqueId = it.nameResId.toLong(),
                name = resourceRetriever.getString(it.nameResId),
                isSelected = false,
            )
        }
    }

    suspend fun getIntensityFilterOptions(): List<BottomSheetFilterOptionItem> {
        return withContext(Dispatchers.IO) {
            val video = ActivityQueryBuilder.ResultType.VIDEO_WORKOUT
            val difficulties = Difficulty.values()

            ActivityQueryBuilder(video).buildQuery()
                .let { RawDatabaseOperation(it).executeSuspend() }
                .mapCursorToList {
                    // Rows with difficulties 2, 0, 2 become the sorted set {0, 2}, giving two
                    // ascending options.
                    getInt(
                        it, ActivityDefinitionTable.DIFFICULTY_COLUMN
                    )
                }
                .toSortedSet()
                .map {
                    // The stored integer is used as a position in Difficulty.values(), so a value
                    // outside that range throws.
                    val difficulty = difficulties[it]
                    BottomSheetFilterOptionItem(
                        uniqueId = difficulty.id.toLong(),
                        name = resourceRetriever.getString(difficulty.titleResId),
                        isSelected = false
                    )
                }
        }
    }
}
