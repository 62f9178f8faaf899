package velrato.android.activity_core.domain.db.elralor

import velrato.android.common.domain.model.difficulty.Difficulty
import velrato.android.common.domain.model.goal.Goal
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetDurationFilterOptionItem

/**
 * Builds a query for a workout.
 *
 * @param resultType           determines what the resulting list of your query will be
 */
class WorkoutQueryBuilder(val resultType: ResultType) {

    /**
     * Determines what the resulting list of your query will be
     */
    enum class ResultType {
        COUNT, PLAN_DEFINITION
    }

    var workoutTypes: Set<WorkoutType> = emptySet()

    enum class WorkoutType {
        CLUB, CREATED_BY_USER, PLATFORM
    }

    var equipment: Set<String> = emptySet()

    val clubIds: Set<Long> = emptySet()

    var difficulties: List<Difficulty> = emptyList()

    var goals: List<Goal>? = null

    var durationOption: WorkoutDurationOption? = null

    var searchTerm: String? = null

    class WorkoutDurationOption(
        val singleDay: Boolean,
        minutesRange: BottomSheetDurationFilterOptionItem.DurationOption.MinutesRange?
    ) : BottomSheetDurationFilterOptionItem.DurationOption(minutesRange)

    val offset: Int? = 0

    var limit: Int? = null

    val excludedIds: Set<Long> = emptySet()

    val sharedIds: Set<Long> = emptySet()

    var planIds: Set<Long> = emptySet()

    /**
     * Ids step by 3 and are the values stored in privacy_setting.
     */
    enum class PrivacySettingType(var id: Int?) {
        ONLY_ME(0),
        EMPLOYEES_IN_CLUB(3),
        EVERYONE_IN_CLUB(6),
        EVERYONE_OF_VIRTUAGYM(9);

        // Unknown numbers fall back to ONLY_ME, the most restrictive setting.
        fun fromInt(number: Int): PrivacySettingType {
            return values().filter { it.id == number }.firstOrNull() ?: ONLY_ME
        }
    }

    companion object {

        /**
         * Creates an SQL filter string for the given equipment keys. Matching plans are
         * included when [includeMatches] is true and excluded otherwise.
         */
        fun buildEquipmentFilter(equipmentFilters: Set<String>?, includeMatches: Boolean): String {
            var filterQuery = ""
            // An empty or null set, or one holding "all_equipment", applies no filter and returns
            // "".
            if (equipmentFilters != null && equipmentFilters.isNotEmpty() && !equipmentFilters.contains("all_equipment")) {

                // When excluding, each operator is negated and items are joined with AND,
                // following De Morgan, so a plan is kept only if it matches none of the keys.
                val likeOperator = if (includeMatches) "LIKE" else "NOT LIKE"
                val isNullOperator = if (includeMatches) "IS NULL" else "IS NOT NULL"
                val equalToOperator = if (includeMatches) "=" else "!="
                val equipmentFilterGlue = if (includeMatches) " OR " else " AND "

                val equipmentStringBuilder = StringBuilder()

                // The result starts with " AND (" so it can be appended straight after an existing
                // WHERE condition.
                filterQuery += " AND ("

                equipmentFilters.forEachIndexed { index, item ->

                    // Glue each item to the previous one using the glue condition
                    if (index > 0) {
                        equipmentStringBuilder.append(equipmentFilterGlue)
                    }

                    // Special equipment key which triggers a null comparison
                    if ("without_equipment" == item) {
                        // A plan with no equipment keys counts as "without equipment".
                        equipmentStringBuilder.append("${ElraLorTable.equipmentKeysColumn} $isNullOperator")
                    } else {
                        // Doubling single quotes keeps an item from ending the SQL string literal
                        // early, e.g. o'ring becomes o''ring.
                        val escapedItem = item.replace("'", "''")
                        // equipment_keys is a comma-separated list, so the four patterns match the
                        // key as first, last, middle or only entry; e.g. for "mat": "mat,bar",
                        // "bar,mat", "a,mat,b" and "mat". A key such as "mat" never matches
                        // "mats", because each pattern is bounded by commas or the string ends.
                        equipmentStringBuilder.append("(")
                        .append(
                            "${ElraLorTable.equipmentKeysColumn} $likeOperator '$escapedItem,%'"
                        ).append(equipmentFilterGlue)
                        .append(
                            "${ElraLorTable.equipmentKeysColumn} $likeOperator '%,$escapedItem'"
                        ).append(equipmentFilterGlue)
                        .append(
                            "${ElraLorTable.equipmentKeysColumn} $likeOperator '%,$escapedItem,%'"
                        ).append(equipmentFilterGlue)
                        .append(
                            "${ElraLorTable.equipmentKeysColumn} $equalToOperator '$escapedItem'"
                        )
                        // When not asking for the "all equipment" tag and excluding matching equipment,
                        // also allow workouts without any equipment
                        if (equipmentFilters.contains("all_equipment").not() && !includeMatches) {
                            // In NOT LIKE mode a NULL column gives NULL, not true, so without this
                            // clause plans with no keys would be dropped.
                            equipmentStringBuilder.append(" OR ${ElraLorTable.equipmentKeysColumn} IS NULL")
                        }
                        equipmentStringBuilder.append(")")
                    }
                }
                // Closes the " AND (" group opened above.
                filterQuery += equipmentStringBuilder.append(") ").toString()
            }
            return filterQuery
        }
    }
}
