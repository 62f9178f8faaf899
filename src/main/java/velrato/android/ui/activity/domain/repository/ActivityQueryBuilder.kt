/*
 * Builds one SQLite SELECT string over the activity definition table from mutable filter
 * properties, which buildQuery reads afresh on each call, with toString delegating to it. The
 * result type picks the selected columns, whether the last-used subquery, ORDER BY and LIMIT are
 * added, and the content-type value. Filters are appended as AND clauses in a fixed order: base
 * flags, id list, club scope read from app preferences, search words, equipment keys, muscle
 * group, difficulties, type flags, then the caller's extra clauses. Callers set the properties
 * first and then build; nothing is cached between builds.
 */
package velrato.android.ui.activity.domain.repository

import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionTable
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.model.difficulty.Difficulty

import kotlin.math.max

/**
 * A builder class that builds SQL queries on the [ActivityDefinitionTable] table.
 */
class ActivityQueryBuilder(val resultType: ResultType) {

    /**
     * Null or empty adds no filter; only null skips the exact-name ranking in ORDER BY, so an
     * empty string still adds that CASE.
     */
    var searchText: String? = null
    var muscleGroup: String? = null
    /**
     * An empty set, or any set containing "all_equipment", adds no equipment filter at all.
     */
    var equipmentKeys = emptySet<String>()
    var difficulties = emptyList<Difficulty>()
    var hideCustom = false
    var onlyFavorites = false
    var includeLastUsed = false
    var excludeHidden = false
    /**
     * One-based page number, used only together with pageSize and only for the two result types
     * that get an ORDER BY.
     */
    var page: Int? = null
    var pageSize: Int? = null
    /**
     * Appended verbatim after every other filter and before ORDER BY, so each entry must bring its
     * own leading " AND ".
     */
    val extraClauses = mutableListOf<String>()
    /**
     * A positive value replaces the primary club and superclub in the club scope; null, zero or
     * negative falls back to them.
     */
    var clubId: Long? = null
    var activityDefinitionIds = emptyList<Int>()
    var onlyOwned = false

    fun buildQuery(): String {
        return with(StringBuilder()) {
            when (resultType) {
                ResultType.COUNT -> append("SELECT COUNT(0) AS count")
                ResultType.ACTIVITY_DEFINITION, ResultType.GPS_TRACKABLES -> {
                    append("SELECT " +
                        "def.${ActivityDefinitionTable.ID_COLUMN}, " +
                        "def.${ActivityDefinitionTable.THUMBNAIL_COLUMN}, " +
                        "def.${ActivityDefinitionTable.THUMBNAIL_FEMALE_COLUMN}, " +
                        "def.${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN}, " +
                        "def.${ActivityDefinitionTable.NAME_COLUMN}, " +
                        "def.${ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN}, " +
                        "def.${ActivityDefinitionTable.EQUIPMENT_COLUMN}, " +
                        "def.${ActivityDefinitionTable.PRO_COLUMN}")
                }
                ResultType.VIDEO_WORKOUT -> {
                    append("SELECT " +
                        "def.${ActivityDefinitionTable.ID_COLUMN}, " +
                        "def.${ActivityDefinitionTable.STILL_COLUMN}, " +
                        "def.${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN}, " +
                        "def.${ActivityDefinitionTable.NAME_COLUMN}, " +
                        "def.${ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN}, " +
                        "def.${ActivityDefinitionTable.EQUIPMENT_COLUMN}, " +
                        "def.${ActivityDefinitionTable.DIFFICULTY_COLUMN}, " +
                        "def.${ActivityDefinitionTable.EXTERNAL_CONTENT_ID_COLUMN}, " +
                        "def.${ActivityDefinitionTable.DEFAULT_DURATION_COLUMN}, " +
                        "def.${ActivityDefinitionTable.PRO_COLUMN}, " +
                        "def.${ActivityDefinitionTable.CATEGORY_COLUMN}")
                }
                ResultType.EQUIPMENT_LIST_ACTIVITY_DEFINITION,
                ResultType.EQUIPMENT_LIST_VIDEO_WORKOUT -> {
                    append(
                        "SELECT " +
                            "def.${ActivityDefinitionTable.EQUIPMENT_COLUMN}, " +
                            "def.${ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN}"
                    )
                }
            }
            // The last_used alias is referenced only by the ORDER BY built for these same two
            // result types.
            if ((resultType == ResultType.ACTIVITY_DEFINITION || resultType == ResultType.GPS_TRACKABLES) && includeLastUsed) {
                append(
                    " ,( SELECT MAX(i.${ActivityTable.modifiedColumn}) " +
                        "FROM ${ActivityTable.tableName} AS i " +
                        "WHERE i.${ActivityTable.deletedColumn} = 0 " +
                        "AND i.${ActivityTable.activityDefinitionIdColumn} = def.${ActivityDefinitionTable.ID_COLUMN} " +
                        ") as last_used"
                )
            }
            // These three base conditions apply to every result type, so later filters can all
            // start with " AND ".
            append(" FROM ${ActivityDefinitionTable.TABLE_NAME} AS def")
            append(" WHERE def.${ActivityDefinitionTable.READ_ONLY_COLUMN} = 0")
            append(" AND def.${ActivityDefinitionTable.ADDABLE_COLUMN} = 1")
            append(" AND def.${ActivityDefinitionTable.DELETED_COLUMN} = 0")
            // Filter Activity definition ids if provided
            if (activityDefinitionIds.isNotEmpty()) {
                append(" AND ${ActivityDefinitionTable.ID_COLUMN} IN (")
                append(activityDefinitionIds.joinToString { it.toString() })
                append(')')
            }
            // Local copy so the smart cast and the interpolated value see one stable read of the
            // mutable property.
            val clubId = clubId
            val primaryClubId = com.google.android.gms.internal.mlkit_vision_common.SharedHelpers.getPrimaryClubId(VelratoAppBase.Companion)
            // Preference values of zero or less count as absent; the default is 0.
            val superclubId = VelratoAppBase.prefs.getLong("primary_club.superclub_id", 0L)
            val hasPrimaryClub = primaryClubId > 0
            val hasSuperclub = superclubId > 0
            val clubFilters = mutableListOf<String>()

            /* Workouts only pull data from the primary club. */
            if (!listOf(ResultType.VIDEO_WORKOUT, ResultType.EQUIPMENT_LIST_VIDEO_WORKOUT).contains(resultType) ||
                !hasPrimaryClub
            ) {
                /* By default we should only show global activities OR... */
                clubFilters += "${ActivityDefinitionTable.CLUB_ID_COLUMN} IS NULL"
                // Worked example with no clubId, primary club 5 and superclub 9:
                // ACTIVITY_DEFINITION gets "(CLUB_ID IS NULL OR CLUB_ID = 0 OR CLUB_ID = 5 OR
                // CLUB_ID = 9)", while VIDEO_WORKOUT skips the global pair and gets "(CLUB_ID = 5
                // OR CLUB_ID = 9)".
                clubFilters += "${ActivityDefinitionTable.CLUB_ID_COLUMN} = 0"
            }

            /* If a club is set use it, else also pull from the primary club and superclub (if available) */
            if (clubId?.let { it > 0 } == true) {
                clubFilters += "${ActivityDefinitionTable.CLUB_ID_COLUMN} = $clubId"
            } else if (hasPrimaryClub) {
                clubFilters += "${ActivityDefinitionTable.CLUB_ID_COLUMN} = $primaryClubId"
                if (hasSuperclub) {
                    clubFilters += "${ActivityDefinitionTable.CLUB_ID_COLUMN} = $superclubId"
                }
            }
            // With the branches above the list always holds at least one entry, since either the
            // global pair or the club or primary club entry is added.
            if (clubFilters.isNotEmpty()) {
                append(" AND (")
                append(clubFilters.joinToString(" OR "))
                append(") ")
            }
            val nameFilters = if (searchText == null || searchText!!.isEmpty()) {
                ""
            } else {
                var whereClause = ""
                val cleanSearchText = DatabaseUtils.removeSpecialCharacters(searchText!!)
                // Each whitespace-separated word becomes its own group: "bench press" yields two
                // groups joined with AND, so a row must match both words, each in any of the four
                // columns.
                val searchStrings = cleanSearchText.split("\\s+".toRegex())
                if (searchStrings.isNotEmpty()) {
                    whereClause += " AND ("
                    searchStrings.forEachIndexed { i, str ->
                        if (i > 0) {
                            whereClause += " AND "
                        }
                        whereClause += "("
                        // Quotes are doubled after special-character removal so each word stays
                        // inside its single-quoted LIKE pattern.
                        val literal = escapeSqlLiteral(str)
                        whereClause += "${ActivityDefinitionTable.NAME_SAFE_COLUMN} LIKE '%$literal%'"
                        whereClause += " OR "
                        whereClause += "${ActivityDefinitionTable.SEARCH_COLUMN} LIKE '%$literal%'"
                        whereClause += " OR "
                        whereClause += "${ActivityDefinitionTable.EQUIPMENT_COLUMN} LIKE '%$literal%'"
                        whereClause += " OR "
                        whereClause += "${ActivityDefinitionTable.PRIMARY_MUSCLES_COLUMN} LIKE '%$literal%'"
                        whereClause += ")"
                    }
                    whereClause += ") "
                }
                whereClause
            }
            append(nameFilters)

            val eqFilters = if (equipmentKeys.isEmpty() || equipmentKeys.contains("all_equipment")) {
                ""
            } else {
                var whereClause = ""
                whereClause += " AND ("
                equipmentKeys.forEachIndexed { i, key ->
                    if (i > 0) {
                        whereClause += " OR "
                    }
                    if ("without_equipment" == key) {
                        // The "without_equipment" key selects rows with no equipment keys; all
                        // keys are joined with OR, so selecting it with "barbell" returns both
                        // groups.
                        whereClause += "${ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN} IS NULL"
                    } else {
                        // Wrapping the stored list in commas makes keys match whole entries: a
                        // stored "barbell,bench" becomes ",barbell,bench,", which matches
                        // '%,bench,%' but not '%,ben,%'.
                        whereClause += "(',' || ${ActivityDefinitionTable.EQUIPMENT_KEYS_COLUMN} || ',') LIKE '%,${escapeSqlLiteral(key)},%'"
                    }
                }

                whereClause += ") "
                whereClause
            }
            append(eqFilters)

            val muscleFilters = if (muscleGroup == null || muscleGroup!!.isEmpty()) {
                ""
            } else {
                var whereClause = ""
                // Worked example: "shoulders_front" builds ["shoulders_front", "fullbody_all",
                // "shoulders_all", "shoulders_deltoidsmiddle"], joined with OR.
                var matches = mutableListOf(muscleGroup!!)
                matches.add("fullbody_all")

                if (muscleGroup!!.contains("_")) {
                    val prefix = muscleGroup!!.substring(0, muscleGroup!!.indexOf("_") + 1)
                    matches.add(prefix + "all")
                }
                // Special case for shoulder muscle groups
                if (muscleGroup!!.contains("shoulders_")) {
                    matches.add("shoulders_deltoidsmiddle")
                }
                whereClause += " AND ("
                matches.forEachIndexed { i, s ->
                    if (i > 0) {
                        whereClause += " OR "
                    }
                    if ("fullbody_all" == s) {
                        // "fullbody_all" is matched by equality, so only rows whose key column is
                        // exactly that value qualify; every other candidate is a substring LIKE.
                        whereClause += "${ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN} = '${escapeSqlLiteral(s)}'"
                    } else {
                        whereClause += "${ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN} LIKE '%${escapeSqlLiteral(s)}%'"
                    }
                }
                whereClause += ") "
                whereClause
            }
            append(muscleFilters)

            val difficultyFilters = if (difficulties.isNotEmpty()) {
                // Folding from " AND (" with ids 1 and 3 gives " AND (DIFFICULTY = 1 OR DIFFICULTY
                // = 3)" after the closing parenthesis is added.
                difficulties.foldIndexed(" AND (") { index, str, difficulty ->
                    var filter = str
                    if (index > 0) {
                        filter += " OR "
                    }
                    filter += "${ActivityDefinitionTable.DIFFICULTY_COLUMN} = ${difficulty.id}"
                    filter
                } + ")"
            } else {
                ""
            }
            append(difficultyFilters)

            // These three flags each add an independent AND; hideCustom and onlyFavorites require
            // type 0 while onlyOwned requires type 1.
            val hideCustomSql = if (hideCustom) {
                " AND ${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN} = 0 "
            } else {
                ""
            }
            append(hideCustomSql)

            val onlyFavoritesSql = if (onlyFavorites) {
                " AND (" +
                        "${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN} = 0" +
                        " AND ${ActivityDefinitionTable.HAS_DISTANCE_COLUMN} = 1) "
            } else {
                ""
            }
            append(onlyFavoritesSql)

            val onlyOwnedSql = if (onlyOwned) {
                " AND (" +
                        "${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN} = 1" +
                        " AND ${ActivityDefinitionTable.USES_WEIGHTS_COLUMN} = 1)"
            } else {
                ""
            }
            append(onlyOwnedSql)

            // Video workout result types select content type 1; every other type, including COUNT,
            // selects 0.
            append(" AND ${ActivityDefinitionTable.CONTENT_TYPE_COLUMN} = ${when (resultType) {
                ResultType.EQUIPMENT_LIST_VIDEO_WORKOUT, ResultType.VIDEO_WORKOUT -> 1
                else -> 0
            }}")

            // GPS_TRACKABLES also limits rows to type 0 and GPS values 1 or 2, on top of the
            // common filters.
            append(if (resultType == ResultType.GPS_TRACKABLES) " AND ${ActivityDefinitionTable.GPS_COLUMN} IN (1, 2) AND ${ActivityDefinitionTable.ACTIVITY_TYPE_COLUMN} = 0" else "")
            append(if (excludeHidden) " AND ${ActivityDefinitionTable.IS_CLASS_COLUMN} = 0 " else "")
            for (extraClause in extraClauses) {
                append(extraClause)
            }

            // Only these two result types are ordered and paged; COUNT, video workout and
            // equipment-list queries end after the filters.
            if (resultType == ResultType.ACTIVITY_DEFINITION || resultType == ResultType.GPS_TRACKABLES) {
                append(" ORDER BY ")

                // Order by matching exact search text
                append(
                    if (searchText == null) {
                        ""
                    } else {
                        "(CASE WHEN UPPER(${ActivityDefinitionTable.NAME_SAFE_COLUMN}) = UPPER(\"${searchText!!.replace("\"", "\"\"")}\")" +
                            " THEN 1" +
                            " ELSE 2" +
                            " END), "
                    }
                )

                // Order by matching the muscle group
                append(
                    if (muscleGroup == null || muscleGroup!!.isEmpty()) {
                        ""
                    } else {
                        // Candidates are listed so the exact muscle group comes last and gets the
                        // highest rank; with DESC it sorts first.
                        val matches = mutableListOf<String>()
                        if (muscleGroup!!.contains("_")) {
                            val prefix = muscleGroup!!.substring(0, muscleGroup!!.indexOf("_") + 1)
                            matches.add(prefix + "all")
                        }
                        // Special case for shoulder muscle groups
                        if (muscleGroup!!.contains("shoulders_")) {
                            matches.add("shoulders_deltoidsmiddle")
                        }
                        matches.add(muscleGroup!!)
                        var sortMuscle = " CASE"
                        matches.forEachIndexed { i, s ->
                            sortMuscle += " WHEN"
                            // Worked example for "arms_biceps": "CASE WHEN ... LIKE '%arms_all%'
                            // THEN 1 WHEN ... LIKE '%arms_biceps%' THEN 2 END DESC". CASE takes
                            // the first matching WHEN, so a row holding both keys ranks 1, and a
                            // row matching neither gets NULL, which SQLite sorts last under DESC.
                            sortMuscle += " def.${ActivityDefinitionTable.PRIMARY_MUSCLE_KEYS_COLUMN} LIKE '%${escapeSqlLiteral(s)}%' THEN ${i + 1}"
                        }
                        sortMuscle += " END DESC, "
                        sortMuscle
                    }
                )

                /* for searches that display the most recently used activity definitions use a different sorting pattern */
                if (includeLastUsed) {
                    // Recency ranks after the search and muscle ranks but before the stored order
                    // column and name.
                    append(" last_used DESC, ")
                }

                // Stored order descending, then name ascending, give a stable final tiebreak for
                // every ordered query.
                append(" def.${ActivityDefinitionTable.ORDER_COLUMN} DESC, ")
                append(" def.${ActivityDefinitionTable.NAME_COLUMN} ASC ")

                val safePageSize = pageSize
                val safePage = page
                if (safePage != null && safePageSize != null) {
                    // Pages below 1 clamp to the first page: page 3 with pageSize 20 gives offset
                    // 40, and page 0 gives offset 0.
                    val pageNumber = max(0, safePage - 1)
                    val offset = (pageNumber * safePageSize)
                    append(" LIMIT $safePageSize")
                    append(" OFFSET $offset")
                }

            }

            toString()
        }
    }

    /**
     * Doubles single quotes, the SQL escape for text inside single-quoted literals; every
     * single-quoted value this builder interpolates passes through here.
     */
    private fun escapeSqlLiteral(value: String): String {
        return value.replace("'", "''")
    }

    /**
     * Logging or string-templating the builder yields the full query, built again from the current
     * properties.
     */
    override fun toString(): String {
        return buildQuery()
    }

    /**
     * Chooses the SELECT column list, the content-type value and whether ordering, paging and the
     * last-used subquery apply.
     */
    enum class ResultType {
        COUNT,
        ACTIVITY_DEFINITION,
        GPS_TRACKABLES,
        EQUIPMENT_LIST_ACTIVITY_DEFINITION,
        VIDEO_WORKOUT,
        EQUIPMENT_LIST_VIDEO_WORKOUT
    }

}
