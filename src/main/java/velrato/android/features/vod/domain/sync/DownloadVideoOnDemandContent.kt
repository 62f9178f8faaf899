/*
 * Refreshes the locally stored on-demand videos and the filter options taken from them. The videos
 * are fetched first, then the stored video table is cleared. Difficulties, categories, equipment
 * and instructors are collected from every video, reduced to one entry per ID and written as JSON
 * string sets to four preference keys. Finally the fetched videos are inserted. Both injected
 * fields must be set before downloadContent is called.
 */
package velrato.android.features.vod.domain.sync

import com.squareup.moshi.Moshi
import velrato.android.common.VelratoAppBase
import velrato.android.features.vod.domain.api.VideoOnDemandRequester
import velrato.android.features.vod.domain.api.jsonmodel.CategoryJsonModel
import velrato.android.features.vod.domain.api.jsonmodel.DifficultyJsonModel
import velrato.android.features.vod.domain.api.jsonmodel.EquipmentJsonModel
import velrato.android.features.vod.domain.api.jsonmodel.InstructorJsonModel
import velrato.android.features.vod.domain.db.VideoOnDemandDataMapper
import velrato.android.features.vod.domain.db.operation.DeleteAllVideoOnDemandVideos
import velrato.android.features.vod.domain.db.operation.InsertVideoOnDemandVideos
import javax.inject.Inject

internal class DownloadVideoOnDemandContent @Inject constructor() {
    @Inject lateinit var requester: VideoOnDemandRequester
    @Inject lateinit var dataMapper: VideoOnDemandDataMapper

    suspend fun downloadContent() {
        val videos = requester.getVideos()

        DeleteAllVideoOnDemandVideos().execute()

        val difficulties = mutableListOf<DifficultyJsonModel>()
        val categories = mutableListOf<CategoryJsonModel>()
        val equipment = mutableListOf<EquipmentJsonModel>()
        val instructors = mutableListOf<InstructorJsonModel>()

        // Each video adds exactly one difficulty but may add several categories, equipment items
        // or instructors. Duplicates build up across videos here and are removed per list below.
        videos.forEach { video ->
            difficulties.add(video.difficulty)
            categories.addAll(video.category)
            equipment.addAll(video.equipment)
            instructors.addAll(video.instructors)
        }

        // The unique filter options are stored as JSON strings in the preferences
        val difficultyAdapter = Moshi.Builder().build().adapter(DifficultyJsonModel::class.java)
        // distinctBy keeps the first item seen for each ID, so the first video's version of an
        // item wins. For example, difficulties with IDs 1, 2, 1 leave two entries. toSet then also
        // removes any identical JSON strings.
        difficulties
                .distinctBy { it.ID }
                .map { difficultyAdapter.toJson(it) }
                .toSet()
                .apply {
                    // If the video list is empty, an empty set is written under this key and under
                    // each of the other three option keys.
                    VelratoAppBase.prefs.putStringSet("video_on_demand.difficulty_options_json", this)
                }

        // This category is not offered as a filter option
        val excludedCategoryId = 158
        val categoryAdapter = Moshi.Builder().build().adapter(CategoryJsonModel::class.java)
        // Duplicates are removed before the excluded ID is filtered out, so that category is
        // dropped however many videos carry it.
        categories
                .distinctBy { it.ID }
                .filter { it.ID != excludedCategoryId }
                .map { categoryAdapter.toJson(it) }
                .toSet()
                .apply {
                    VelratoAppBase.prefs.putStringSet("video_on_demand.category_options_json", this)
                }

        // Equipment follows the same pattern as difficulties: one entry per ID, serialized and
        // stored as a string set.
        val equipmentAdapter = Moshi.Builder().build().adapter(EquipmentJsonModel::class.java)
        equipment
                .distinctBy { it.ID }
                .map { equipmentAdapter.toJson(it) }
                .toSet()
                .apply {
                    VelratoAppBase.prefs.putStringSet("video_on_demand.equipment_options_json", this)
                }

        // Instructors also use one entry per ID. An instructor listed on many videos ends up in
        // the set only once.
        val instructorAdapter = Moshi.Builder().build().adapter(InstructorJsonModel::class.java)
        instructors
                .distinctBy { it.ID }
                .map { instructorAdapter.toJson(it) }
                .toSet()
                .apply {
                    VelratoAppBase.prefs.putStringSet("video_on_demand.instructor_options_json", this)
                }

        // Videos are inserted only after all four option sets are written. The table was cleared
        // only after the request returned, so one that throws (e.g. offline) keeps the stored videos.
        InsertVideoOnDemandVideos(videos).execute()
    }
}
