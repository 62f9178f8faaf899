/*
 * Converts between a video's JSON model, its row in the video-on-demand table and the overview's
 * list and detail items. toContentValues writes one row per video, keeping the difficulty ID and
 * the comma-joined equipment, category and instructor IDs. fromCursor and toDetailItem read the
 * cursor's current row back. They turn seconds into whole minutes, and turn difficulty and
 * category IDs into display names through resourceRetriever and the filter options.
 */
package velrato.android.features.vod.domain.model

import android.content.ContentValues
import android.database.Cursor
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.features.vod.domain.api.jsonmodel.VideoOnDemandVideoJsonModel
import velrato.android.features.vod.domain.db.VideoOnDemandVideoTable
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutDetailItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutVodFilterInteractor
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Maps the on-demand videos of the video service to database rows, and rows to list and detail
 * items. Durations are stored in seconds.
 */
class VideoWorkoutVodItemMapper @Inject constructor() {

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    fun toContentValues(video: VideoOnDemandVideoJsonModel): ContentValues = ContentValues().apply {
        put(VideoOnDemandVideoTable.REMOTE_ID_COLUMN, video.ID)
        put(VideoOnDemandVideoTable.NAME_COLUMN, video.name)
        put(VideoOnDemandVideoTable.DURATION_COLUMN, video.duration)
        put(VideoOnDemandVideoTable.CALORIES_COLUMN, video.calories)
        put(VideoOnDemandVideoTable.DESCRIPTION_COLUMN, video.description)
        // A video without images stores a null thumbnail, which the readers turn into an empty
        // string.
        put(VideoOnDemandVideoTable.THUMB_URL_COLUMN, video.images?.Thumb)
        // The search field holds the name, the instructors and the description, lowercased.
        val searchField = listOfNotNull(video.name, video.instructors.joinToString(" ") { it.FullName ?: it.FirstName }, video.description)
            .joinToString(" ")
            .lowercase()
        // listOfNotNull leaves out a null name or description. The instructor part is always
        // present, using FullName or else FirstName, and may be empty.
        put(VideoOnDemandVideoTable.SEARCH_FIELD_COLUMN, searchField)
        put(VideoOnDemandVideoTable.DIFFICULTY_ID_COLUMN, video.difficulty.ID)
        // An empty list stores an empty string; for example, equipment IDs 4 and 9 become "4,9".
        put(VideoOnDemandVideoTable.EQUIPMENT_IDS, video.equipment.joinToString(",") { it.ID.toString() })
        put(VideoOnDemandVideoTable.CATEGORY_IDS, video.category.joinToString(",") { it.ID.toString() })
        put(VideoOnDemandVideoTable.INSTRUCTOR_IDS, video.instructors.joinToString(",") { it.ID.toString() })
    }

    /**
     * The subtitle reads minutes • difficulty, followed by the categories when [needCategory].
     */
    fun fromCursor(cursor: Cursor, needCategory: Boolean): VideoWorkoutListItem {
        // Integer division drops leftover seconds: 150 seconds gives 2 minutes, and 59 seconds
        // gives 0.
        val minutes = CursorHelper.getLong(cursor, VideoOnDemandVideoTable.DURATION_COLUMN) / 60
        var subtitle = resourceRetriever.formatMinutes(minutes)
        val difficulty = getDifficultyName(cursor)
        // An empty difficulty name adds no separator.
        if (difficulty.isNotEmpty()) {
            subtitle += " \u2022 $difficulty"
        }
        if (needCategory) {
            // With no category name found, nothing is appended, not even the separator.
            getCategoryNames(cursor).takeIf { it.isNotEmpty() }?.also { subtitle += " \u2022 $it" }
        }
        // The row id is the remote video id, and the item is always unhighlighted.
        return VideoWorkoutListItem(
            id = CursorHelper.getLong(cursor, VideoOnDemandVideoTable.REMOTE_ID_COLUMN),
            thumbUrl = CursorHelper.getString(cursor, VideoOnDemandVideoTable.THUMB_URL_COLUMN).orEmpty(),
            highlighted = false,
            title = CursorHelper.getString(cursor, VideoOnDemandVideoTable.NAME_COLUMN).orEmpty(),
            subtitle = subtitle,
            contentType = VideoWorkoutContentType.VOD_VIDEO
        )
    }

    fun toDetailItem(cursor: Cursor): VideoWorkoutDetailItem {
        val remoteId = CursorHelper.getLong(cursor, VideoOnDemandVideoTable.REMOTE_ID_COLUMN)
        // Both id and videoId carry the remote id. Duration uses the same floor to whole minutes
        // as fromCursor, and the second and third lines stay empty.
        return VideoWorkoutDetailItem(
            id = remoteId,
            videoId = remoteId,
            thumbUrl = CursorHelper.getString(cursor, VideoOnDemandVideoTable.THUMB_URL_COLUMN).orEmpty(),
            highlighted = false,
            title = CursorHelper.getString(cursor, VideoOnDemandVideoTable.NAME_COLUMN).orEmpty(),
            level = getDifficultyName(cursor),
            duration = Duration(CursorHelper.getLong(cursor, VideoOnDemandVideoTable.DURATION_COLUMN) / 60, TimeUnit.MINUTES),
            intensity = CursorHelper.getInt(cursor, VideoOnDemandVideoTable.CALORIES_COLUMN),
            categoryText = getCategoryNames(cursor),
            firstLine = CursorHelper.getString(cursor, VideoOnDemandVideoTable.DESCRIPTION_COLUMN).orEmpty(),
            secondLine = "",
            thirdLine = ""
        )
    }

    private fun getDifficultyName(cursor: Cursor): String {
        // The difficulty comes from the stored ID through Difficulty.fromInt, and its title
        // resource gives the shown name.
        val difficulty = Difficulty.fromInt(CursorHelper.getInt(cursor, VideoOnDemandVideoTable.DIFFICULTY_ID_COLUMN))
        return resourceRetriever.getString(difficulty.titleResId)
    }

    /** The names of the video's categories, as the video service listed them for the filter. */
    private fun getCategoryNames(cursor: Cursor): String {
        // Empty or non-numeric parts are dropped, so a row with no categories yields no IDs and an
        // empty result.
        val ids = CursorHelper.getString(cursor, VideoOnDemandVideoTable.CATEGORY_IDS).orEmpty()
            .split(",").mapNotNull { it.toLongOrNull() }
        // Names come from the CATEGORY options that VideoWorkoutVodFilterInteractor currently
        // holds. A stored ID with no option is left out, and names follow the options' order
        // rather than the stored one.
        return VideoWorkoutVodFilterInteractor.getOptions(VideoWorkoutVodFilterInteractor.Type.CATEGORY)
            .filter { it.uniqueId in ids }
            .joinToString(", ") { it.name }
    }
}
