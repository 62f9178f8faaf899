/*
 * Builds diary list items for video workouts from the local database. It runs two kinds of query.
 * Club videos join activity rows with their activity definitions. On-demand videos also join the
 * video_on_demand_video rows. Each query runs only when instance ids are given. Club rows are
 * turned into items by mapClubVideoWorkout, and on-demand rows by a VodDiaryVideoWorkoutItemMapper
 * that receives this interactor. getDiaryVideoWorkoutItems passes a DiaryVideoWorkoutItemsLoader
 * to coroutineScope, which runs both getters concurrently and waits for them.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.data.unit.Timestamp
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.extensions.mapCursorToList
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.coroutineScope

/**
 * The fields are filled by field injection after construction, so reading userDetails or
 * imageLoader before injection throws UninitializedPropertyAccessException.
 */
class DiaryVideoWorkoutItemInteractor @Inject constructor() {

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var imageLoader: ImageLoader

    /**
     * Both queries use this join. Because it is a left join, an activity row with no matching
     * definition still comes back, with null definition columns.
     */
    private fun joinCondition(): String = String.format(
        "%s.%s = %s.%s",
        ActivityTable.tableName,
        ActivityTable.activityDefinitionIdColumn,
        ActivityDefinitionTable.TABLE_NAME,
        ActivityDefinitionTable.ID_COLUMN,
    )

    /**
     * Renames the definition name in the on-demand query so it stays apart from
     * video_on_demand_video.name, which the same query also selects.
     */
    val activityNameAlias = "act_name"

    private fun mapClubVideoWorkout(
        cursor: Cursor,
        canCheckCompleted: Boolean,
        isNewAdded: Boolean
    ): DiaryVideoWorkoutItem {
        // Builds the thumbnail URL from the definition's still column, requested at the 1280x720
        // quality path.
        val imageUrl = imageLoader.getImageUrl(
            CursorHelper.getString(cursor, ActivityDefinitionTable.STILL_COLUMN),
            ImageQualityPath.IMAGE_1280_720,
        )
        // Club rows must carry a definition name and a numeric external content id. Otherwise the
        // !! throws NullPointerException, or toLong throws NumberFormatException. The timestamp
        // column is read as milliseconds, and the duration column as seconds.
        return DiaryVideoWorkoutItem(
            VideoWorkoutContentType.CLUB_VIDEO,
            canCheckCompleted,
            Timestamp.Factory.fromMillis(
                CursorHelper.getLong(
                    cursor,
                    ActivityTable.timestampColumn
                )
            ),
            imageUrl,
            CursorHelper.getString(cursor, ActivityDefinitionTable.NAME_COLUMN)!!,
            CursorHelper.getBoolean(cursor, ActivityTable.doneColumn),
            CursorHelper.getInt(cursor, ActivityTable.kcalColumn),
            Duration(
                CursorHelper.getLong(cursor, ActivityTable.durationColumn),
                TimeUnit.SECONDS
            ),
            CursorHelper.getString(
                cursor,
                ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN
            )!!.toLong(),
            CursorHelper.getLong(cursor, ActivityTable.idColumn),
            isNewAdded,
        )
    }

    /**
     * Returns club items sorted by the activity's modified column, with the most recently modified
     * first.
     */
    suspend fun getClubDiaryVideoWorkoutItems(
        activityInstanceIds: List<Long>,
        canCheckCompleted: Boolean,
        isNewAdded: Boolean
    ): List<DiaryVideoWorkoutItem> {
        // An empty id list returns at once, so no query with an empty id set is built or run.
        val clubItems = if (activityInstanceIds.isEmpty()) {
            emptyList()
        } else {
            val query = SqlQueryBuilder()
                .select("${ActivityTable.tableName}.*", "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.NAME_COLUMN}", "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.STILL_COLUMN}", "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN}")
                .from(ActivityTable.tableName)
                .leftJoin(ActivityDefinitionTable.TABLE_NAME)
                .on(joinCondition())
                .where("${ActivityTable.tableName}.${ActivityTable.idColumn}")
                .whereInIds(activityInstanceIds)
                .orderBy(
                    "${ActivityTable.modifiedColumn} DESC",
                ).build()

            SelectDatabaseOperation(
                query,
            ).executeSuspend().mapCursorToList {
                mapClubVideoWorkout(it, canCheckCompleted, isNewAdded)
            }
        }
        return clubItems
    }

    suspend fun getVodDiaryVideoWorkoutItems(
        activityInstanceIds: List<Long>,
        canCheckCompleted: Boolean,
        isNewAdded: Boolean,
    ): List<DiaryVideoWorkoutItem> {
        val vodItems = if (activityInstanceIds.isEmpty()) {
            emptyList()
        } else {
            // Completion can be checked only if the caller allows it and the user has no coaching
            // features. For example, canCheckCompleted true with hasCoachingFeatures true gives
            // false.
            val mapper = VodDiaryVideoWorkoutItemMapper(
                this,
                canCheckCompleted && !userDetails.hasCoachingFeatures,
                isNewAdded,
            )
            // Video rows are matched on the activity's external activity id equal to remote_id.
            // With no orderBy, the row order is left to the database.
            val query = SqlQueryBuilder()
                .select(
                    "${ActivityTable.tableName}.*",
                    "video_on_demand_video.name",
                    "${ActivityDefinitionTable.TABLE_NAME}.${ActivityDefinitionTable.NAME_COLUMN} as $activityNameAlias",
                    "video_on_demand_video.thumb_url",
                    "video_on_demand_video.remote_id",
                )
                .from(ActivityTable.tableName)
                .leftJoin("video_on_demand_video")
                .on(
                    String.format(
                        "%s.%s = %s.%s",
                        ActivityTable.tableName,
                        ActivityTable.externalActivityIdColumn,
                        "video_on_demand_video",
                        "remote_id",
                    )
                )
                .leftJoin(ActivityDefinitionTable.TABLE_NAME)
                .on(joinCondition())
                .where("${ActivityTable.tableName}.${ActivityTable.idColumn}")
                .whereInIds(activityInstanceIds)
                .build()

            SelectDatabaseOperation(query).executeSuspend()
                .mapCursorToList(mapper)
        }
        return vodItems
    }

    /**
     * coroutineScope returns only after both child loads finish. If one load fails, the other is
     * cancelled and the exception is rethrown here.
     */
    suspend fun getDiaryVideoWorkoutItems(
        activityGroup: DiaryDayActivityGroup,
        hasMenuActions: Boolean
    ) = coroutineScope(
        DiaryVideoWorkoutItemsLoader(
            this,
            activityGroup,
            hasMenuActions
        )
    )
}
