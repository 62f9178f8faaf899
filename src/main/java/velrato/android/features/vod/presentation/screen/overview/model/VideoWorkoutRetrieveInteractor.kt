/*
 * Reads video workout lists and single videos from the local SQLite database, choosing between the
 * on-demand video table and the activity definition table by content type. Public calls switch to
 * the IO dispatcher, route to a query method for that source, and map each cursor row through an
 * injected mapper. List queries are built from raw SQL fragments appended in a fixed order: base
 * WHERE, search, category, difficulty, duration, an equipment fragment that may carry its own
 * ORDER BY, and then LIMIT/OFFSET. Club video lists are then sorted in memory by the digits found
 * in each title.
 */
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
import velrato.android.activity_core.domain.model.activitydefinition.ActivityCategory
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.DatabaseUtils
import kotlin.math.max

/**
 * Dependencies arrive by field injection, so an instance must be injected before any public call;
 * reading a lateinit field first throws UninitializedPropertyAccessException.
 */
class VideoWorkoutRetrieveInteractor {
    @Inject
    lateinit var filterInteractor: VideoWorkoutVodFilterInteractor

    /**
     * Turns rows of video_on_demand_video into list items and detail items.
     */
    @Inject
    lateinit var vodVideoItemMapper: VideoWorkoutVodItemMapper

    /**
     * Turns activity definition rows into list items.
     */
    @Inject
    lateinit var clubVideoItemMapper: VideoWorkoutClubItemMapper

    suspend fun getVideos(
        contentType: VideoWorkoutContentType,
        filter: VideoWorkoutFilter,
        hasMoreThanOneClub: Boolean,
        clubId: Int?,
        categoryId: Int?,
    ): List<VideoWorkoutListItem> {
        // Query building, the database read and the sorting all run off the caller's thread.
        return withContext(Dispatchers.IO) {
            when (contentType) {
                VideoWorkoutContentType.VOD_VIDEO -> getVodVideos(filter, clubId, categoryId, hasMoreThanOneClub)
                VideoWorkoutContentType.CLUB_VIDEO -> {
                    // Club videos are ordered by the number in their title
                    val videos = getClubVideos(filter, clubId, categoryId, hasMoreThanOneClub)

                    // Digits are joined before parsing, so "Part 2 of 10" ranks as 210. A title
                    // with no digits ranks as 0 and sorts ahead of numbered ones. sortedWith is
                    // stable, so equal numbers keep the database order.
                    videos
                        .toMutableList()
                        .sortedWith { item1, item2 ->
                            val number1 = extractNumber(item1)
                            val number2 = extractNumber(item2)

                            number1 - number2
                        }
                }
            }
        }
    }

    /**
     * Returns null when no row in the chosen source matches the id.
     */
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
        val digitsOnly = item.title.replace(Regex("\\D"), "")
        return if (digitsOnly.isNotEmpty()) {
            digitsOnly.toInt()
        } else {
            0 // Default to 0 if no digits found
        }
    }


    private suspend fun getVodVideos(
        filter: VideoWorkoutFilter,
        page: Int?,
        pageSize: Int?,
        applyOptionDurations: Boolean,
    ): List<VideoWorkoutListItem> {
        // Equipment keys become numeric ids held as strings. "unknown_key_7" yields "7", a known
        // key yields the id whose value in equipmentKeysById equals it, and an unmatched key
        // yields "0". The no-equipment key is left out here because buildEquipmentClause reads it
        // from filter.equipmentKeys.
        val filteringEquipmentIds = mutableListOf<String>()
        filter.equipmentKeys.filterNot { it == "without_equipment" }.forEach { equipmentKey ->
            val equipmentId = if (equipmentKey.startsWith("unknown_key_")) {
                equipmentKey.removePrefix("unknown_key_").toInt()
            } else {
                VideoWorkoutVodFilterInteractor.equipmentKeysById.entries.firstOrNull { it.value == equipmentKey }?.key ?: 0
            }
            filteringEquipmentIds.add(equipmentId.toString())
        }

        // where("1") is always true, so every later fragment can start with " AND " whether or not
        // the earlier ones were empty.
        val queryBuilder = SqlQueryBuilder()
            .from("video_on_demand_video")
            .where("1")
            .appendRaw(buildSearchClause(filter, "search_field"))

        val categoriesClause = StringBuilder()
        if (filter.categories.isNotEmpty()) {
            categoriesClause.append(" AND (")
            filter.categories.forEachIndexed { index, category ->
                if (index > 0) {
                    categoriesClause.append(" OR ")
                }
                // category_ids is wrapped in commas so only whole ids match. Stored "3,15" becomes
                // ",3,15,", which matches '%,15,%' but not '%,5,%'.
                categoriesClause.append("(',' || category_ids || ',') LIKE '%,${category.uniqueId},%'")
            }
            categoriesClause.append(")")
        }
        queryBuilder.appendRaw(categoriesClause.toString())

        // The equipment fragment can end with ORDER BY, so it must stay after every WHERE
        // condition, and paging must come last.
        queryBuilder.apply {
            appendRaw(buildDifficultyClause(filter, "difficulty_id"))
            appendRaw(buildDurationClause(filter, "duration"))
            appendRaw(buildEquipmentClause(filter, "equipment_ids", filteringEquipmentIds))
            applyPaging(page, pageSize)
        }

        return SelectDatabaseOperation(queryBuilder.build())
            .executeSuspend()
            .let { cursor ->
                cursor.mapCursorToList { vodVideoItemMapper.fromCursor(it, applyOptionDurations) }
            }
    }

    private suspend fun getVodVideoById(id: Long): VideoWorkoutDetailItem? {
        val query = SqlQueryBuilder()
            .from("video_on_demand_video")
            // The id is the video's remote id (list items and the detail config carry that one).
            .where("remote_id = $id")
            .build()
        // Every matching row is mapped, and firstOrNull gives null when the remote id is absent.
        return SelectDatabaseOperation(query).executeSuspend().mapCursorToList { cursor ->
            vodVideoItemMapper.toDetailItem(cursor)
        }.firstOrNull()
    }

    private suspend fun getClubVideos(
        filter: VideoWorkoutFilter,
        page: Int?,
        pageSize: Int?,
        applyOptionDurations: Boolean,
    ): List<VideoWorkoutListItem> {
        // Restricts results to rows with content type 1 that are not flagged deleted.
        val queryBuilder = SqlQueryBuilder()
            .from(ActivityDefinitionTable.TABLE_NAME)
            .where("${ActivityDefinitionTable.CONTENT_TYPE_COLUMN} = 1")
            .appendRaw(" AND ${ActivityDefinitionTable.DELETED_COLUMN} = 0")

        val clubIdColumn = ActivityDefinitionTable.CLUB_ID_COLUMN
        // With a stored primary club, rows of that club match, plus rows of its superclub when one
        // is stored. With no club (id 0 or less), only rows whose club is NULL or 0 match.
        // Example: club 12 and superclub 3 give (column = 12 OR column = 3).
        val clubId = VelratoAppBase.prefs.getPrimaryClubId()
        val superClubId = VelratoAppBase.prefs.getLong("primary_club.superclub_id", 0L)
        val clubIdClauses = mutableListOf<String>()
        if (clubId > 0) {
            clubIdClauses.add("$clubIdColumn = $clubId")
            if (superClubId > 0) {
                clubIdClauses.add("$clubIdColumn = $superClubId")
            }
        } else {
            clubIdClauses.add("$clubIdColumn IS NULL")
            clubIdClauses.add("$clubIdColumn = 0")
        }
        queryBuilder.appendRaw(" AND (${clubIdClauses.joinToString(" OR ")}) ")

        queryBuilder.appendRaw(buildSearchClause(filter, ActivityDefinitionTable.SEARCH_COLUMN))
        queryBuilder.appendRaw(buildDifficultyClause(filter, ActivityDefinitionTable.DIFFICULTY_COLUMN))

        val intensitiesClause = StringBuilder()
        if (filter.categories.isNotEmpty()) {
            intensitiesClause.append(" AND (")
            filter.categories.forEachIndexed { index, category ->
                if (index > 0) {
                    intensitiesClause.append(" OR ")
                }
                // Here uniqueId holds a string resource id. It is resolved to the ActivityCategory
                // with that nameResId, and that category's id is matched. An unparsable id, or one
                // that matches no category, throws and fails the whole list load.
                val resId = category.uniqueId.toInt()
                val activityCategory = ActivityCategory.entries.find { it.nameResId == resId }
                    ?: throw Exception("ActivityCategory unknown resId : $resId")

                intensitiesClause.append("${ActivityDefinitionTable.CATEGORY_COLUMN} = '${activityCategory.id}'")
            }
            intensitiesClause.append(")")
        }
        queryBuilder.appendRaw(intensitiesClause.toString())

        queryBuilder.appendRaw(buildDurationClause(filter, ActivityDefinitionTable.DEFAULT_DURATION_COLUMN))
        // Unlike the on-demand path, the raw filter keys are matched against the equipment keys
        // column without translation to ids.
        queryBuilder.appendRaw(
            buildEquipmentClause(
                filter = filter,
                column = ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN,
                activeEquipments = filter.equipmentKeys,
            )
        )
        // A non-empty equipment filter has already opened ORDER BY CASE ... END ASC, so the name
        // is appended as a second sort key. Otherwise the name is the only sort key.
        if (filter.equipmentKeys.isNotEmpty()) {
            queryBuilder.appendRaw(", ${ActivityDefinitionTable.NAME_COLUMN}")
        } else {
            queryBuilder.orderBy(ActivityDefinitionTable.NAME_COLUMN)
        }
        queryBuilder.applyPaging(page, pageSize)

        return SelectDatabaseOperation(queryBuilder.build())
            .executeSuspend()
            .let { cursor ->
                cursor.mapCursorToList { clubVideoItemMapper.createListItem(it, applyOptionDurations) }
            }
    }

    /**
     * Matches on the external content id column and returns null when no row matches.
     */
    private suspend fun getClubVideoById(clubVideoId: Long): VideoWorkoutDetailItem? {
        return withContext(Dispatchers.IO) {
            val queryBuilder = SqlQueryBuilder()
            queryBuilder.from(ActivityDefinitionTable.TABLE_NAME)
            queryBuilder.where(ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN)
            queryBuilder.whereEquals(clubVideoId)
            val query: SqlQueryBuilder.SqlQuery = queryBuilder.build()

            val operation = SelectDatabaseOperation(query)
            val cursor = operation
                .executeSuspend()
            cursor.mapCursorToList { c -> mapClubCursorToDetail(c) }.firstOrNull()
        }
    }

    private fun mapClubCursorToDetail(cursor: Cursor): VideoWorkoutDetailItem {
        // Builds a new ClubVideoDetailFunction around this interactor for each row.
        return ClubVideoDetailFunction(this).invoke(cursor)
    }

    private suspend fun loadVideoById(
        type: VideoWorkoutContentType,
        id: Long
    ) = when (type) {
        // Every type other than CLUB_VIDEO reads the on-demand table.
        VideoWorkoutContentType.CLUB_VIDEO -> getClubVideoById(id)
        else -> getVodVideoById(id)
    }

    private suspend fun loadVideos(
        type: VideoWorkoutContentType,
        filter: VideoWorkoutFilter,
        pageSize: Int?,
        page: Int?,
        applyOptionDurations: Boolean,
    ) = when (type) {
        // page and pageSize are passed in the order the source methods declare them, which differs
        // from this method's parameter order.
        VideoWorkoutContentType.CLUB_VIDEO -> getClubVideos(filter, page, pageSize, applyOptionDurations)
        else -> getVodVideos(filter, page, pageSize, applyOptionDurations)
    }

    private fun buildDifficultyClause(
        filter: VideoWorkoutFilter,
        column: String
    ) = StringBuilder().apply {
        // An empty intensity list yields an empty string, so nothing is appended. Otherwise the
        // values are ORed: ids 1 and 3 give " AND (column = 1 OR column = 3)".
        if (filter.intensities.isNotEmpty()) {
            append(" AND (")
            filter.intensities.forEachIndexed { index, option ->
                if (index > 0) {
                    append(" OR ")
                }
                append("$column = ${option.uniqueId}")
            }
            append(")")
        }
    }.toString()

    private fun buildDurationClause(
        filter: VideoWorkoutFilter,
        column: String
    ) = StringBuilder().apply {
        // Range bounds are multiplied by 60 before comparison. With both bounds the range is
        // inclusive, so 10 and 20 give column >= 600 AND column <= 1200. A single bound is
        // compared strictly, so a maximum of 5 alone gives column < 300.
        val range = filter.duration?.duration?.range
        val minimumDuration = range?.min
        val maximumDuration = range?.max
        if (maximumDuration != null || minimumDuration != null) {
            append(" AND (")
            when {
                // The !! holds because the enclosing check guarantees that at least one bound is
                // non-null.
                minimumDuration == null -> append("$column < ${maximumDuration!! * 60}")
                maximumDuration == null -> append("$column > ${minimumDuration * 60}")
                else -> {
                    append("$column >= ${minimumDuration * 60}")
                    append(" AND ")
                    append("$column <= ${maximumDuration * 60}")
                }
            }
            append(")")
        }
    }.toString()

    private fun buildEquipmentClause(
        filter: VideoWorkoutFilter,
        column: String,
        activeEquipments: List<String>,
    ) = StringBuilder().apply {
        // Empty keys yield an empty string, so neither a filter nor an ORDER BY is added.
        // Otherwise a row matches if its column holds any active entry as a whole comma-separated
        // item. With the no-equipment key, a row also matches if its column is empty or NULL.
        if (filter.equipmentKeys.isNotEmpty()) {
            val hasNoEquipmentActive = filter.equipmentKeys.contains("without_equipment")
            append(" AND (")
            activeEquipments.forEachIndexed { index, equipmentId ->
                if (index > 0) {
                    append(" OR ")
                }
                append("(',' || $column || ',') LIKE '%,${equipmentId},%'")
            }
            // When "no equipment" is selected, videos without any equipment match as well
            if (hasNoEquipmentActive) {
                if (activeEquipments.isNotEmpty()) {
                    append(" OR ")
                }
                append("($column = '' OR $column IS NULL)")
            }
            // This closes the WHERE part and opens the ORDER BY, so callers may only append
            // further sort keys or paging after it.
            append(") ORDER BY CASE ")
            if (hasNoEquipmentActive) {
                // Only an empty string ranks -1 here; NULL rows fall through to ELSE 99.
                append("WHEN $column = '' THEN -1 ")
            }
            // A row ranks by a combination only if its column equals exactly that combination,
            // sorted and comma-joined. Up to six entries use every non-empty combination, at most
            // 63 cases; beyond six, only single entries are ranked. Example: active ["2","5"]
            // gives '5' THEN 0, '2' THEN 1, '2,5' THEN 2, and any other list ranks 99.
            val allCombinations = when {
                activeEquipments.size <= 6 -> {
                    activeEquipments.indices.toList().toSortedPowerSet()
                }
                else -> activeEquipments.indices.map { setOf(it) }
            }
            allCombinations.forEachIndexed { index, keysSet ->
                append("WHEN $column = '${keysSet.map { activeEquipments[it] }.sorted().joinToString(",")}' THEN $index ")
            }
            append("ELSE 99 END ASC")
        }
    }.toString()

    private fun buildSearchClause(
        filter: VideoWorkoutFilter,
        column: String
    ) = StringBuilder().apply {
        // The search text is cleaned, split on whitespace, and every word must appear: "core abs"
        // gives column LIKE '%core%' AND column LIKE '%abs%'. A null or empty query adds nothing.
        filter.searchQuery
            ?.takeIf(String::isNotEmpty)
            ?.let { DatabaseUtils.removeSpecialCharacters(it) }
            ?.split("\\s+".toRegex())
            ?.takeIf(List<String>::isNotEmpty)
            ?.let { queries ->
                append(" AND (")
                queries.forEachIndexed { index, query ->
                    if (index > 0) {
                        append(" AND ")
                    }
                    append("$column LIKE '%$query%'")
                }
                append(") ")
            }
    }.toString()

    private fun SqlQueryBuilder.applyPaging(
        page: Int?,
        pageSize: Int?,
    ) {
        // Nothing is added without a pageSize. Pages count from 1, and the offset is pageSize
        // times (page - 1), floored at 0. So pageSize 20 and page 3 give LIMIT 20 OFFSET 40, and
        // page 0 or 1 gives offset 0.
        pageSize?.let {
            limit(it)
            page?.let { safeIndex ->
                appendClause("OFFSET", "${pageSize * (max(0, safeIndex - 1))}")
            }
        }
    }

    companion object {
        // All non-empty combinations of the given indices, smallest combinations first
        private fun List<Int>.toSortedPowerSet(): List<Set<Int>> =
            powerSet(sorted()).drop(1).sortedBy { it.size }

        /**
         * Recursively splits off the first element: the subsets without it come first, then the
         * same subsets with it added, giving 2^n sets for n distinct elements. Example: [0,1]
         * gives {}, {1}, {0}, {0,1}.
         */
        private fun <T> powerSet(collection: Collection<T>): Set<Set<T>> {
            if (collection.isEmpty()) {
                return setOf(emptySet())
            }
            val firstElement = collection.first()
            val subset = collection.drop(1)
            val partialSet = powerSet(subset)
            val otherSet = partialSet.map { it + firstElement }
            return partialSet + otherSet
        }
    }
}
