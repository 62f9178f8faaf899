/*
 * Builds VideoWorkoutListItem entries for club videos from a cursor over activity definition rows,
 * reusing readers inherited from ActivityItemMapper. createListItem combines the external content
 * id, the resolved still image, the flag, the label and a subtitle joined with bullet separators.
 * The helper methods turn the stored category and difficulty values into resource strings, and the
 * placeholder image URL into a 1280x720 URL. The cursor must already be positioned on a row that
 * contains the ActivityDefinitionTable columns read here.
 */
package velrato.android.features.vod.domain.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.activity_core.domain.model.activitydefinition.ActivityCategory
import velrato.android.activity_core.domain.model.activityinfo.ActivityCalorieCalculator
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.presentation.image.loader.ImageLoader
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutContentType
import velrato.android.features.vod.presentation.screen.overview.model.VideoWorkoutListItem
import velrato.android.ui.activity.presentation.widget.activity.listitem.ActivityItemMapper
import javax.inject.Inject

class VideoWorkoutClubItemMapper
@Inject
constructor() : ActivityItemMapper() {

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    lateinit var calorieCalculator: ActivityCalorieCalculator

    fun createListItem(cursor: Cursor, needCategory: Boolean): VideoWorkoutListItem {
        val id = readDefinitionId(cursor)
        // The list item is keyed by this external content id.
        val externalContentId = CursorHelper.getLong(
                cursor,
                ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN
        )
        val imageUrl = getImageUrl(cursor)
        val flag = readDefinitionFlag(cursor)
        val label = readActivityDefinitionLabel(cursor)
        // The duration is divided by 60 with integer truncation: for example, 1800 gives 30 and 90
        // gives 1.
        val minutes = CursorHelper.getLong(cursor, ActivityDefinitionTable.DEFAULT_DURATION_COLUMN).div(60)
        var meta = "${resourceRetriever.formatMinutes(minutes)}"

        val difficulty = getDifficultyName(cursor)
        // Segments are appended only when non-empty, so the subtitle is the minutes, then the
        // difficulty, then the category, joined by space-bullet-space with no trailing separator.
        if (difficulty.isNotEmpty()) {
            meta += " \u2022 $difficulty"
        }
        if (needCategory) {
            getCategoryName(cursor)
                .takeIf { it.isNotEmpty() }
                ?.also { category -> meta += " \u2022 $category" }
        }

        return VideoWorkoutListItem(
            id = externalContentId,
            thumbUrl = imageUrl,
            highlighted = flag,
            title = label,
            subtitle = meta,
            contentType = VideoWorkoutContentType.CLUB_VIDEO
        )
    }

    fun getCategoryName(cursor: Cursor): String {
        val categoryName = CursorHelper.getString(cursor, ActivityDefinitionTable.CATEGORY_COLUMN)
        // fromId maps the stored category string to an ActivityCategory, and that category's name
        // resource is returned.
        val category = ActivityCategory.fromId(categoryName)
        return resourceRetriever.getString(category.nameResId)
    }

    fun getDifficultyName(cursor: Cursor): String {
        val difficultyId = CursorHelper.getInt(cursor, ActivityDefinitionTable.DIFFICULTY_COLUMN)
        val difficulty = Difficulty.fromInt(difficultyId)
        return resourceRetriever.getString(difficulty.titleResId)
    }

    fun getImageUrl(cursor: Cursor): String {
        val imageUrlWithPlaceholders = CursorHelper.getString(cursor, ActivityDefinitionTable.STILL_COLUMN)
        return imageLoader.resolveImageUrl(imageUrlWithPlaceholders, ImageQualityPath.IMAGE_1280_720)
    }
}
