/*
 * Reads workout plan records (ElraLor) from a local SQL table and maps cursor rows to entities
 * with the injected mapper. Results come back either as Rx Singles or from suspend functions.
 * Lookups by local id, remote plan id or club, and the platform and user lists, use
 * SqlQueryBuilder. The filtered listing and its count instead run a raw SQL string from
 * buildQuery, which combines a WorkoutFilter with club feature flags and subscribed clubs. The
 * lateinit injected fields must be set before any method that reads them runs, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package velrato.android.activity_core.domain.db.elralor

import android.database.Cursor
import velrato.android.activity_core.data.workout.WorkoutFilter
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.activity.ActivityTable
import velrato.android.activity_core.domain.db.activity.RxFunctionDispatcher
import velrato.android.activity_core.domain.model.elralor.ElraLor
import velrato.android.activity_core.domain.model.elralor.ElraLorMapper
import velrato.android.common.data.db.CursorHelper
import velrato.android.common.data.db.MapCursorToEntitiesFunction
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.RawDatabaseOperation
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.db.DatabaseUtils
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository
import velrato.android.common.domain.model.club.ClubFeatures
import velrato.android.common.domain.model.clubsubscribedcontent.SubscribedContentType
import velrato.android.common.extensions.mapCursorWith
import javax.inject.Inject
import velrato.android.common.VelratoAppBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import rx.functions.Func1

class ElraLorRepository @Inject constructor() : Repository<ElraLor>() {

    /**
     * Every mapping path in this class goes through here, so it fails the same way as the field if
     * injection has not happened yet.
     */
    fun getMapper(): ElraLorMapper {
        return elraLorMapper
    }

    @Inject
    lateinit var elraLorMapper: ElraLorMapper

    @Inject
    lateinit var activityRepository: ActivityRepository

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var subscribedContentRepository: ClubSubscribedContentRepository

    /**
     * Matches the local id column; the Single emits the first matching row, or null when no row
     * matches.
     */
    fun findByLocalId(id: Long): Single<ElraLor> {
        val query = SqlQueryBuilder()
            .from(ElraLorTable.tableName)
            .where(ElraLorTable.idColumn)
            .whereEquals(id)
            .build()

        return queryPlanDefinitions(query).map { planDefinitions ->
            planDefinitions.firstOrNull()
        }
    }

    /**
     * @return the elraLor with the given local id or null if it could not be found.
     */
    suspend fun findByLocalIdAsync(id: Long): ElraLor? =
        withContext(Dispatchers.IO, ElraLorByLocalIdQuery(id, this))

    /**
     * Same as findByLocalId, but it matches the plan id column, which holds the remote id.
     */
    fun findByRemoteId(remoteId: Long): Single<ElraLor> {
        val query = SqlQueryBuilder()
            .from(ElraLorTable.tableName)
            .where(ElraLorTable.planIdColumn)
            .whereEquals(remoteId)
            .build()

        return queryPlanDefinitions(query).map { planDefinitions ->
            planDefinitions.firstOrNull()
        }
    }

    /**
     * @return the elraLor with the given remote id or null if it could not be found.
     */
    suspend fun findByRemoteIdAsync(remoteId: Long): ElraLor? {
        val query = SqlQueryBuilder()
            .from(ElraLorTable.tableName)
            .where(ElraLorTable.planIdColumn)
            .whereEquals(remoteId)
            .build()

        // Runs the query as a suspend call rather than through an Rx Single, then maps every row
        // before taking the first.
        val cursor = SelectDatabaseOperation(query).executeSuspend()
        val planDefinitions = cursor.mapCursorWith(getMapper())

        return planDefinitions.firstOrNull()
    }

    /**
     * PLAN_DEFINITION makes buildQuery emit SELECT *, so every row carries the full column set the
     * mapper reads.
     */
    fun queryPlans(workoutFilter: WorkoutFilter, limit: Int?): Single<List<ElraLor>> {
        val query = buildQuery(workoutFilter, limit, WorkoutQueryBuilder.ResultType.PLAN_DEFINITION)
        return RawDatabaseOperation(query).toSingle().map(MapCursorToEntitiesFunction(getMapper()))
    }

    fun countPlans(workoutFilter: WorkoutFilter, limit: Int?): Single<Int> {
        val query = buildQuery(workoutFilter, limit, WorkoutQueryBuilder.ResultType.COUNT)
        // The count cursor is passed to an RxFunctionDispatcher built with this repository and 2,
        // and the cast to Single<Int> depends on that function returning an Int.
        return RawDatabaseOperation(query).toSingle().map(RxFunctionDispatcher(this, 2)) as Single<Int>
    }

    /**
     * Builds the WHERE clause by appending " AND ..." fragments after a fixed deleted = 0
     * condition, so every later fragment must begin with " AND ". For example, with no filters, no
     * club features and limit 10, the result is SELECT * FROM <table> AS def WHERE deleted = 0 AND
     * (isMine = 1 ) AND (isCircuit = 0 OR isCircuit IS NULL) ORDER BY name COLLATE NOCASE ASC
     * LIMIT 10.
     */
    fun buildQuery(
        workoutFilter: WorkoutFilter,
        limit: Int?,
        resultType: WorkoutQueryBuilder.ResultType
    ): String {
        // Plans created by the user are always included, whatever the filter or feature flags say.
        val workoutTypes = mutableSetOf(WorkoutQueryBuilder.WorkoutType.CREATED_BY_USER)
        var planIds: Set<Long> = emptySet()

        // When showOnlyCreatedByMe is set, the platform and club types are never added and planIds
        // stays empty.
        if (!workoutFilter.showOnlyCreatedByMe) {
            if (clubFeatures.isPlatformPlansEnabled()) {
                workoutTypes.add(WorkoutQueryBuilder.WorkoutType.PLATFORM)
            }
            if (clubFeatures.isClubPlansEnabled()) {
                workoutTypes.add(WorkoutQueryBuilder.WorkoutType.CLUB)
                // club ids of the current club and of the clubs whose workouts are subscribed to
                planIds = subscribedContentRepository.getSubscribedContentByType(
                    SubscribedContentType.WORKOUTS
                ).map { it.contentClubClubId }.toSet() + VelratoAppBase.prefs.getPrimaryClubId()
            }
        }

        // Only equipment keys reach the query, and the set removes duplicates.
        val equipmentKeys = workoutFilter.includeEquipment.map { it.key }.toSet()

        val builder = WorkoutQueryBuilder(resultType).apply {
            searchTerm = workoutFilter.searchQuery
            equipment = equipmentKeys
            this.workoutTypes = workoutTypes
            this.planIds = planIds
            this.goals = workoutFilter.goals
            this.difficulties = workoutFilter.difficulties
            this.durationOption = workoutFilter.duration
            // A null limit leaves the builder's own default in place.
            if (limit != null) {
                this.limit = limit
            }
        }

        val query = StringBuilder()

        // Any other result type appends no SELECT clause, so the string starts with " FROM".
        when (builder.resultType) {
            WorkoutQueryBuilder.ResultType.COUNT -> query.append("SELECT COUNT(0) AS count")
            WorkoutQueryBuilder.ResultType.PLAN_DEFINITION -> query.append("SELECT *")
            else -> {
                // do nothing
            }
        }

        query.append(" FROM ${ElraLorTable.tableName} AS def")

        // build where statement
        query.append(" WHERE ${ElraLorTable.deletedColumn} = 0")

        val seachTerms = builder.searchTerm

        val searchTermFilters = StringBuilder()
        // Each word must match at least one of equipment, description or name, and all words must
        // match. For example, "core bike" gives " AND ((equipment LIKE '%core%' OR description
        // LIKE '%core%' OR name LIKE '%core%') AND (... '%bike%' ...)) ". A leading space produces
        // an empty first word, and its LIKE '%%' matches any non-null value.
        val terms = seachTerms.let { seach ->
            if (!seach.isNullOrEmpty()) {
                val cleaned = DatabaseUtils.removeSpecialCharacters(seach)
                val words = cleaned.split("\\s+".toRegex())
                if (words.isNotEmpty()) {
                    // do a like ...'% %'
                    searchTermFilters.append(" AND (")
                    for ((i, term) in words.withIndex()) {
                        if (i > 0) {
                            searchTermFilters.append(" AND ")
                        }
                        searchTermFilters.append("(")
                        searchTermFilters.append(
                            "${ElraLorTable.equipmentColumn} LIKE '%$term%'"
                        )
                        searchTermFilters.append(" OR ")
                        searchTermFilters.append(
                            "${ElraLorTable.descriptionColumn} LIKE '%$term%'"
                        )
                        searchTermFilters.append(" OR ")
                        searchTermFilters.append(
                            "${ElraLorTable.nameColumn} LIKE '%$term%'"
                        )
                        searchTermFilters.append(")")
                    }
                    searchTermFilters.append(") ")
                }
            }
            searchTermFilters.toString()
        }
        query.append(terms)

        val workoutTypeFiltersVal = builder.workoutTypes

        // The types are joined with OR inside one parenthesis. Because AND binds tighter than OR,
        // the platform pair "clubId IS NULL AND isCustom = 0" still acts as one alternative. When
        // CLUB is present, planIds holds at least the primary club id, because both are set in the
        // same branch above.
        val types = if (workoutTypeFiltersVal.isEmpty()) {
            ""
        } else {
            val types = StringBuilder(" AND (")

            for ((i, type) in builder.workoutTypes.withIndex()) {
                if (i > 0) {
                    types.append(" OR ")
                }
                when (type) {
                    WorkoutQueryBuilder.WorkoutType.CREATED_BY_USER -> {
                        types.append("${ElraLorTable.isMineColumn} = 1")
                    }
                    WorkoutQueryBuilder.WorkoutType.PLATFORM -> {
                        types.append("${ElraLorTable.clubIdColumn} IS NULL AND ${ElraLorTable.isCustomColumn} = 0")
                    }
                    WorkoutQueryBuilder.WorkoutType.CLUB -> {
                        types.append("(")
                        // joinToString uses ", ", so club ids 5 and 9 give "clubId IN (5, 9)".
                        types.append("${ElraLorTable.clubIdColumn} IN (${builder.planIds.joinToString()})")
                        types.append(" )")
                    }
                }
            }

            types.append(" )").toString()
        }
        query.append(types)

        query.append(if (builder.equipment.isNotEmpty()) WorkoutQueryBuilder.buildEquipmentFilter(builder.equipment, true) else "")

        // Difficulty ids are combined with OR. For example, ids 1 and 3 give " AND (difficulty = 1
        // OR difficulty = 3)", and an empty set appends "".
        var difficultyCondition: String? = ""
        if (builder.difficulties.isNotEmpty()) {
            difficultyCondition = " AND ("
            for ((i, difficulty) in builder.difficulties.withIndex()) {
                if (i > 0) {
                    difficultyCondition += " OR "
                }
                difficultyCondition += "${ElraLorTable.difficultyColumn} = ${difficulty.id}"
            }
            difficultyCondition += ")"
        }
        query.append(difficultyCondition)

        var goalCondition: String? = ""
        // goals may be null as well as empty, and both cases skip the condition.
        if (!builder.goals.isNullOrEmpty()) {
            goalCondition = " AND ("
            for ((i, goal) in builder.goals!!.withIndex()) {
                if (i > 0) {
                    goalCondition += " OR "
                }
                goalCondition += "${ElraLorTable.goalColumn} = ${goal.id}"
            }
            goalCondition += ")"
        }
        query.append(goalCondition)

        val any = builder.durationOption
        if (any != null) {
            // Single-day plans must have repeat <= 1 and a day-name list without a comma. The
            // range is only applied in this branch.
            val command = if (any.singleDay) {
                // duration is only valid for singleDay plans
                var durationCondition = StringBuilder(" AND ").apply {

                    append(ElraLorTable.repeatColumn).append(" <= 1 AND ")
                    append(ElraLorTable.dayNamesColumn).append(" NOT LIKE '%,%'")
                }.toString()

                // Range values are multiplied by 60 before comparison. For example, min 30 and max
                // 45 give "duration > 1800 AND duration <= 2700". With only max 45, the condition
                // is "duration < 2700".
                any.range?.let { value ->
                    value.min?.let { minimum ->
                        durationCondition = "$durationCondition AND ${ElraLorTable.durationColumn} > ${minimum * 60}"
                    }
                    value.max?.let { maximum ->
                        val operator = when (value.min) {
                            null -> "<"
                            else -> "<="
                        }
                        durationCondition = "$durationCondition AND ${ElraLorTable.durationColumn} $operator ${maximum * 60}"
                    }
                }

                durationCondition
            } else {
                // For multi-day plans, either repeat > 1 or a comma-separated day list qualifies,
                // and any range is ignored.
                StringBuilder(" AND (").apply {
                    append(ElraLorTable.repeatColumn).append(" > 1 OR ")
                    append(ElraLorTable.dayNamesColumn).append(" LIKE '%,%'")
                    append(")")
                }.toString()
            }
            query.append(command)
        }

        val offset = builder.offset
        // An offset of 0 adds no per-week condition. An offset of 5 means five or more days per
        // week, and any other value must match exactly; for example, 3 gives "perWeek = 3".
        val daysPerWeek = if (offset != 0) {
            val daysPerWeekCondition = when (offset) {
                5 -> ">= $offset"
                else -> "= $offset"
            }

            " AND ${ElraLorTable.perWeekColumn} $daysPerWeekCondition"
        } else {
            ""
        }
        query.append(daysPerWeek)

        val part2 = ""

        query.append(part2)
        // Circuit-training plans are always excluded, and a NULL flag counts as not circuit
        // training.
        query.append(" AND (${ElraLorTable.isCircuitTrainingColumn} = 0 OR ${ElraLorTable.isCircuitTrainingColumn} IS NULL)")

        // Names are sorted case-insensitively, so "abs" and "Arms" sort together regardless of
        // case.
        query.append(" ORDER BY ")
        query.append(ElraLorTable.nameColumn)
        query.append(" COLLATE NOCASE ASC")

        val limitVal = builder.limit
        if (limitVal != null) {
            query.append(" LIMIT $limitVal")
        }

        return query.toString()
    }

    /**
     * @return List of PlanDefinitions belonging to a club.
     */
    suspend fun findAllFromClub() = SqlQueryBuilder()
        .from(ElraLorTable.tableName)
        .where(ElraLorTable.clubIdColumn)
        .whereNotNull()
        .build()
        .let { SelectDatabaseOperation(it).executeSuspend() }
        .mapCursorWith(getMapper())

    /**
     * @return List of PlanDefinitions of the platform.
     */
    suspend fun findAllFromPlatform(): List<ElraLor> {
        // Platform plans are those with isCustom = 0 and no club id. Unlike buildQuery, this query
        // does not filter on the deleted column.
        val query = SqlQueryBuilder()
            .from(ElraLorTable.tableName)
            .where(ElraLorTable.isCustomColumn)
            .whereEquals(0)
            .addAndCondition(ElraLorTable.clubIdColumn)
            .whereIsNull()
            .build()

        return SelectDatabaseOperation(query).executeSuspend().mapCursorWith(getMapper())
    }

    /**
     * @return List of PlanDefinitions belonging to the current user.
     */
    suspend fun findAllFromUser(): List<ElraLor> {
        // User plans are those with isCustom = 1 and no club id, which is the same set
        // getNextOrder scans apart from the deleted check.
        val query = SqlQueryBuilder()
            .from(ElraLorTable.tableName)
            .where(ElraLorTable.isCustomColumn)
            .whereEquals(1)
            .addAndCondition(ElraLorTable.clubIdColumn)
            .whereIsNull()
            .build()

        return SelectDatabaseOperation(query).executeSuspend().mapCursorWith(getMapper())
    }

    /**
     * Reads the column named "count(distinct null)" from the first row and returns 0 when the
     * cursor is empty. It closes the cursor in both cases.
     */
    class GetCount : Func1<Cursor, Int> {
        override fun call(cursor: Cursor): Int {
            var count = 0
            if (cursor.moveToFirst()) {
                count = CursorHelper.getInt(cursor, "count(distinct null)")
            }
            cursor.close()
            return count
        }

    }

    /**
     * Returns every plan whose club id equals clubId. No deleted filter is applied, and an unknown
     * club gives an empty list.
     */
    suspend fun findForClub(clubId: Long): List<ElraLor> {
        val query = SqlQueryBuilder()
            .from(ElraLorTable.tableName)
            .where(ElraLorTable.clubIdColumn)
            .whereEquals(clubId)
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        return cursor.mapCursorWith(getMapper())
    }

    /**
     * Shared by findByLocalId and findByRemoteId; the whole cursor is mapped before any caller
     * picks a row.
     */
    fun queryPlanDefinitions(query: SqlQueryBuilder.SqlQuery): Single<List<ElraLor>> =
        SelectDatabaseOperation(query).toSingle().map(MapCursorToEntitiesFunction(getMapper()))

    /**
     * After mapping, the list is passed through AddActivitiesToPlans with the activity repository,
     * and the cast fixes its result type to a Single of plans.
     */
    fun queryPlanDefinitionsWithActivities(query: SqlQueryBuilder.SqlQuery): Single<List<ElraLor>> =
        queryPlanDefinitions(query).flatMap(AddActivitiesToPlans(activityRepository) as Func1<List<ElraLor>, Single<List<ElraLor>>>)

    /**
     * Collects the day ids of non-deleted activities linked to this plan's local id whose
     * timestamp is null. GROUP BY makes each day id appear once.
     */
    suspend fun getDayIds(planId: Long): List<Int> {
        val query = SqlQueryBuilder()
            .run {
                select(ActivityTable.dayIdColumn)
                from(ActivityTable.tableName)
                where(ActivityTable.elraLorLocalIdColumn)
                whereEquals(planId)
                addAndCondition(ActivityTable.timestampColumn)
                whereIsNull()
                addAndCondition(ActivityTable.deletedColumn)
                whereEquals(0)
                groupBy(ActivityTable.dayIdColumn)
            }
            .build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()

        return mutableListOf<Int>().apply {
            // moveToNext starts before the first row, so every row is read; the cursor is closed
            // only after the loop finishes.
            while (cursor.moveToNext()) {
                add(CursorHelper.getInt(cursor, ActivityTable.dayIdColumn))
            }

            cursor.close()
        }
    }

    /**
     * Adds 1 to the max order column read from the first row, so a max of 4 gives 5. If the cursor
     * has no row, the result is 1.
     */
    class GetNextElraLorOrder : Func1<Cursor, Int> {
        override fun call(cursor: Cursor): Int {
            var nextOrder = 1
            if (cursor.moveToFirst()) {
                nextOrder = 1 + CursorHelper.getInt(cursor, "max(%s)".format(ElraLorTable.orderColumn))
            }
            cursor.close()
            return nextOrder
        }
    }

    companion object {
        /**
         * Returns a Single holding the next plan order. It returns 1 if the repository is empty.
         */
        fun getNextOrder(): Single<Int> {
            // The maximum order is taken only over the user's own plans: custom, with no club and
            // not deleted.
            val query = SqlQueryBuilder()
                .selectMax(ElraLorTable.orderColumn)
                .from(ElraLorTable.tableName)
                .where(ElraLorTable.isCustomColumn)
                .whereEquals(1)
                .addAndCondition(ElraLorTable.clubIdColumn)
                .whereIsNull()
                .addAndCondition(ElraLorTable.deletedColumn)
                .whereEquals(0)
                .build()
            return SelectDatabaseOperation(query).toSingle().map(GetNextElraLorOrder())
        }
    }

}
