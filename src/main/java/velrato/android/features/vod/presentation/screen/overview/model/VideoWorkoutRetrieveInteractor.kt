package velrato.android.features.vod.presentation.screen.overview.model

import android.database.Cursor
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.extensions.mapCursorToList
import velrato.android.features.vod.domain.model.VideoWorkoutClubItemMapper
import velrato.android.features.vod.domain.model.VideoWorkoutVodItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Mappers are field-injected, so an instance must be injected before use or reading them throws.
 */
class VideoWorkoutRetrieveInteractor {
    @Inject
    lateinit var vodVideoItemMapper: VideoWorkoutVodItemMapper

    @Inject
    lateinit var clubVideoItemMapper: VideoWorkoutClubItemMapper

    suspend fun getVideos(
        contentType: VideoWorkoutContentType,
        filter: VideoWorkoutFilter,
        hasMoreThanOneClub: Boolean,
        clubId: Int?,
        categoryId: Int?,
    ): List<VideoWorkoutListItem> {
        // Both branches run on the IO dispatcher, so callers may invoke this from the main thread.
        return withContext(Dispatchers.IO) {
            when (contentType) {
                VideoWorkoutContentType.VOD_VIDEO -> getVodVideos(filter, clubId, categoryId, hasMoreThanOneClub)
                VideoWorkoutContentType.CLUB_VIDEO -> {
                    // Club videos are ordered by the number in their title
                    val videos = getClubVideos(filter, clubId, categoryId, hasMoreThanOneClub)

                    // sortedWith returns a new list and is stable, so titles with equal numbers
                    // keep the order getClubVideos returned.
                    videos
                        .toMutableList()
                        .sortedWith { item1, item2 ->
                            val number1 = extractNumber(item1)
                            val number2 = extractNumber(item2)

                            // Ascending by the digits of each title: "Week 2" sorts before "Week
                            // 10" (2 < 10), which a plain text sort would reverse; titles without
                            // digits get 0 and come first.
                            number1 - number2
                        }
                }
            }
        }
    }

    suspend fun getVideoById(id: Long, contentType: VideoWorkoutContentType): VideoWorkoutDetailItem? {
        return withContext(Dispatchers.IO) {
            when (contentType) {
                VideoWorkoutContentType.VOD_VIDEO -> getVodVideoById(id)
                VideoWorkoutContentType.CLUB_VIDEO -> getClubVideoById(id)
            }
        }
    }

    // Extract only digits from the title
    private fun extractNumber(item: VideoWorkoutListItem): Int {
        // All digits are joined, not just the first run: "Day 3 part 2" gives 32. A long digit run
        // can exceed Int range and make toInt() throw.
        val digitsOnly = item.title.replace(Regex("\\D"), "")
        return if (digitsOnly.isNotEmpty()) {
            digitsOnly.toInt()
        } else {
            0 // Default to 0 if no digits found
        }
    }


    private suspend fun getVodVideos(
        filter: VideoWorkoutFilter,
        clubId: Int?,
        categoryId: Int?,
        hasMoreThanOneClub: Boolean
    ): List<VideoWorkoutListItem> {
        return emptyList()
    }

    private suspend fun getVodVideoById(videoId: Long): VideoWorkoutDetailItem? {
        return null
    }

    private suspend fun getClubVideos(
        filter: VideoWorkoutFilter,
        clubId: Int?,
        categoryId: Int?,
        hasMoreThanOneClub: Boolean
    ): List<VideoWorkoutListItem> {
        return emptyList()
    }

    private suspend fun getClubVideoById(clubVideoId: Long): VideoWorkoutDetailItem? {
        return withContext(Dispatchers.IO) {
            val queryBuilder = SqlQueryBuilder()
            queryBuilder.from(arrayOf(ActivityDefinitionTable.TABLE_NAME))
            // Club videos are matched on the external content id column, not the row id, so the id
            // passed in must be that external id.
            queryBuilder.where(ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN)
            queryBuilder.whereEquals(clubVideoId)
            val query: SqlQueryBuilder.SqlQuery = queryBuilder.build()

            val operation = SelectDatabaseOperation(query)
            val cursor = operation
                .executeSuspend()
            // Every matching row is mapped, but only the first is returned; no match gives null.
            cursor.mapCursorToList { c -> mapClubCursorToDetail(c) }.firstOrNull()
        }
    }

    private fun mapClubCursorToDetail(cursor: Cursor): VideoWorkoutDetailItem {
        return VideoWorkoutClubItemMapper.getLocal(cursor)
    }
}
