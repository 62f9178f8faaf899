package velrato.android.features.vod.domain.api.jsonmodel

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One video of the video-on-demand catalogue; duration in seconds. The filter values it carries
 * (difficulty, categories, equipment, instructors) become the overview's filter options.
 */
@JsonClass(generateAdapter = true)
data class VideoOnDemandVideoJsonModel(
    override val ID: Int,
    @Json(name = "Name") val name: String?,
    @Json(name = "Description") val description: String?,
    @Json(name = "Duration") val duration: Int,
    @Json(name = "Calories") val calories: Int,
    @Json(name = "Images") val images: ImagesJsonModel?,
    @Json(name = "Difficulty") val difficulty: DifficultyJsonModel,
    @Json(name = "Category") val category: List<CategoryJsonModel> = emptyList(),
    @Json(name = "Equipment") val equipment: List<EquipmentJsonModel> = emptyList(),
    @Json(name = "Instructors") val instructors: List<InstructorJsonModel> = emptyList()
) : IdentifiableJsonModel
