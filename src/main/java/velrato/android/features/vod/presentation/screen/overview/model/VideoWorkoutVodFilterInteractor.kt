/*
 * Builds the option lists for the video-on-demand filter sheet from JSON strings kept in string
 * sets in the app preferences. Each entry is parsed with a newly built Moshi adapter, and an entry
 * that parses to null throws. The equipment list starts with a fixed "without_equipment" entry,
 * followed by the stored equipment sorted by name and keyed through equipmentKeysById. The
 * companion's getOptions handles the category, instructor and intensity lists and orders them by
 * id. Only the equipment path uses the injected resourceRetriever, so that field must be set
 * before getEquipmentFilterOptions is called.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import com.squareup.moshi.Moshi
import velrato.android.common.VelratoAppBase
import velrato.android.common.domain.model.equipment.FilterEquipmentItem
import velrato.android.common.presentation.resource.ResourceRetriever
import velrato.android.common.presentation.widget.filterbottomsheet.BottomSheetFilterOptionItem
import velrato.android.features.vod.domain.api.jsonmodel.CategoryJsonModel
import velrato.android.features.vod.domain.api.jsonmodel.DifficultyJsonModel
import velrato.android.features.vod.domain.api.jsonmodel.EquipmentJsonModel
import velrato.android.features.vod.domain.api.jsonmodel.IdentifiableJsonModel
import velrato.android.features.vod.domain.api.jsonmodel.InstructorJsonModel
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import javax.inject.Inject

class VideoWorkoutVodFilterInteractor @Inject constructor() {

    @Inject
    lateinit var resourceRetriever: ResourceRetriever

    /**
     * Each constant's key names the preference string set that getOptions reads for that filter
     * type.
     */
    enum class Type(val key: String) {
        CATEGORY("video_on_demand.category_options_json"),
        INSTRUCTOR("video_on_demand.instructor_options_json"),
        INTENSITY("video_on_demand.difficulty_options_json"),
        ;
    }

    /**
     * Returns a mutable list whose first entry is always the localized "no equipment" option, and
     * every entry starts unselected.
     */
    fun getEquipmentFilterOptions(): ArrayList<FilterEquipmentItem> {
        return arrayListOf(
            FilterEquipmentItem(
                "without_equipment",
                resourceRetriever.getString(R.string.filter_option_equipment_none),
                false
            )
        ).apply {
            val adapter = Moshi.Builder().build().adapter(EquipmentJsonModel::class.java)
            // A missing preference set falls back to an empty set, which leaves only the "no
            // equipment" entry.
            VelratoAppBase.prefs
                .getStringSet("video_on_demand.equipment_options_json", setOf())
                .map { adapter.fromJson(it)!! }
                .sortedBy { it.Name }
                .forEach { equipment ->
                    val key = equipmentKeysById.getOrElse(equipment.ID) { "unknown_key_${equipment.ID}" }
                    // Ids that are not in equipmentKeysById get a generated key, so id 25 becomes
                    // "unknown_key_25".
                    add(
                        FilterEquipmentItem(
                            key = key,
                            name = equipment.Name,
                            isSelected = false
                        )
                    )
                }
        }
    }

    companion object {

        @JvmField
        val equipmentKeysById: Map<Int, String> = mapOf(
            1 to "bosu",
            2 to "bicycle",
            3 to "dumbbells",
            4 to "exercise_mat",
            5 to "jump_rope",
            6 to "kettlebell",
            7 to "medicine_ball",
            8 to "resistance_band",
            9 to "exercise_ball",
            10 to "aerobic_step",
            11 to "suspension_trainer",
            12 to "yoga_mat",
            13 to "foam_roller",
            14 to "tennis_ball",
            15 to "barbell",
            16 to "weight_plate",
            17 to "boxing_gloves",
            18 to "sandbag",
            19 to "trampoline",
        )

        /**
         * Every branch reads the string set named by type.key, parses each entry, and casts it to
         * IdentifiableJsonModel to get the id that becomes uniqueId.
         */
        fun getOptions(type: VideoWorkoutVodFilterInteractor.Type): List<BottomSheetFilterOptionItem> {

            return when (type) {
                Type.CATEGORY -> {
                    val adapter = Moshi.Builder().build().adapter(CategoryJsonModel::class.java)
                    VelratoAppBase.prefs
                        .getStringSet(type.key, setOf())
                        .map { adapter.fromJson(it)!! }
                        .map { BottomSheetFilterOptionItem((it as IdentifiableJsonModel).ID.toLong(), it.Name, isSelected = false) }

                        .sortedBy { it.uniqueId }
                        .sortedWith(compareBy({
                        // The comparator ranks first by this value and then by id, so stored ids
                        // 152, 10, 174 and 30 come out as 174, 10, 30, 152.
                        when (it.uniqueId) {
                            // Category 174 goes first, category 152 goes last
                            174L -> -1
                            152L -> 1
                            else -> 0
                        }
                    }, { it.uniqueId }))
                }
                Type.INSTRUCTOR -> {
                    val adapter = Moshi.Builder().build().adapter(InstructorJsonModel::class.java)
                    VelratoAppBase.prefs
                        .getStringSet(type.key, setOf())
                        .map { adapter.fromJson(it)!! }
                        .map {
                            // The instructor's FullName is used when present, and FirstName is
                            // used when it is null.
                            BottomSheetFilterOptionItem(
                                (it as IdentifiableJsonModel).ID.toLong(),
                                it.FullName ?: it.FirstName,
                                isSelected = false
                            )
                        }
                        .sortedBy { it.uniqueId }
                }
                // Intensity options use the stored Name and are sorted by ascending id only, with
                // no pinned entries.
                Type.INTENSITY -> {
                    val adapter = Moshi.Builder().build().adapter(DifficultyJsonModel::class.java)
                    VelratoAppBase.prefs
                        .getStringSet(type.key, setOf())
                        .map { adapter.fromJson(it)!! }
                        .map { BottomSheetFilterOptionItem((it as IdentifiableJsonModel).ID.toLong(), it.Name, isSelected = false) }
                        .sortedBy { it.uniqueId }
                }
            }
        }
    }
}
