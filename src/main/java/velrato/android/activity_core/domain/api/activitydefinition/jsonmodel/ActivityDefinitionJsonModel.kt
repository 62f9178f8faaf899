/*
 * Holds one activity definition, with one property per JSON key and the key given in each
 * @JsonField. The mapper class of the same name reads and writes it by hand, so a key changed here
 * must also be changed in that mapper's parseField and serialize. Defaults are what a missing key
 * leaves: 0, false or "" for non-nullable properties, and null otherwise.
 */
package velrato.android.activity_core.domain.api.activitydefinition.jsonmodel

import com.bluelinelabs.logansquare.annotation.JsonField
import com.bluelinelabs.logansquare.annotation.JsonObject
import velrato.android.common.data.api.jsonModel.JsonModel

/**
 * One activity definition as the API sends it; LoganSquare maps it, and flags arrive as 0 or 1.
 */
@JsonObject
class ActivityDefinitionJsonModel : JsonModel {

    /**
     * Read from "actdefid"; it stays 0 when the key is missing or null.
     */
    @JsonField(name = ["actdefid"])
    var id: Long = 0

    /**
     * Non-nullable, so serialize always writes it; it stays "" when the key is missing.
     */
    @JsonField
    var name: String = ""

    @JsonField
    var description: String? = null

    @JsonField(name = ["url_id"])
    var urlId: String? = null

    @JsonField
    var addable: Int = 0

    @JsonField(name = ["search"])
    var searchField: String? = null

    @JsonField(name = ["activitytype"])
    var type: Int = 0

    /**
     * Null when the key is missing or JSON null, which keeps it apart from 0; serialize then omits
     * the key.
     */
    @JsonField(name = ["content_type"])
    var contentType: Int? = null

    @JsonField
    var difficulty: Int = 0

    @JsonField
    var equipment: String? = null

    @JsonField(name = ["equipment_keys"])
    var equipmentKeys: List<String>? = null

    @JsonField(name = ["musc_prim"])
    var primaryMuscles: String? = null

    @JsonField(name = ["musc_prim_keys"])
    var primaryMuscleKeys: List<String>? = null

    @JsonField(name = ["musc_sec"])
    var secondaryMuscles: String? = null

    @JsonField(name = ["musc_sec_keys"])
    var secondaryMuscleKeys: List<String>? = null

    @JsonField(name = ["def_duration"])
    var duration: Long = 0

    @JsonField
    var video: String? = null

    @JsonField(name = ["video_female"])
    var videoFemale: String? = null

    @JsonField
    var still: String? = null

    @JsonField(name = ["still_female"])
    var stillFemale: String? = null

    @JsonField(name = ["thumb"])
    var thumbnail: String? = null

    @JsonField(name = ["thumb_female"])
    var thumbnailFemale: String? = null

    @JsonField(name = ["ord"])
    var order: Int = 0

    @JsonField
    var gps: Int = 0

    /**
     * Read as a double and narrowed, so it holds only Float precision.
     */
    @JsonField
    var met: Float = 0f

    /**
     * Null, not 0, for a missing or JSON null club_id, and serialize omits the key then.
     */
    @JsonField(name = ["club_id"])
    var clubId: Long? = null

    @JsonField
    var pro: Int = 0

    @JsonField(name = ["usesweights"])
    var usesWeights: Int = 0

    @JsonField(name = ["readonly"])
    var readOnly: Int = 0

    @JsonField(name = ["is_class"])
    var isClass: Int = 0

    @JsonField(name = ["hasdistance"])
    var hasDistance: Int = 0

    @JsonField(name = ["has_3d_animation"])
    var has3dAnimation: Int = 0

    @JsonField(name = ["avatar_rotation"])
    var avatarRotation: Float? = null

    @JsonField(name = ["avatar_scale"])
    var avatarScale: Float? = null

    @JsonField(name = ["is_yoga_activity"])
    var isYogaActivity: Int = 0

    @JsonField(name = ["is_standing_animation"])
    var isStandingAnimation: Int = 0

    /**
     * Filled from "time_based". The mapper accepts 0 and 1 as well as true and false, and writes
     * back true or false.
     */
    @JsonField(name = ["time_based"])
    var setTypeFlag: Boolean = false

    /**
     * Null when "reps" is missing or not an array; null elements are dropped on reading.
     */
    @JsonField(name = ["reps"])
    var repsInSets: List<Int>? = null

    @JsonField(name = ["time_reps"])
    var secondsInSets: List<Int>? = null

    @JsonField(name = ["rest_sets"])
    var restAfterSets: List<Int>? = null

    @JsonField(name = ["rest_after_exercise"])
    var restAfterExercise: Int = 0

    @JsonField(name = ["youtube_id"])
    var youtubeId: String? = null

    @JsonField(name = ["youtube_id_female"])
    var youtubeIdFemale: String? = null

    @JsonField
    var instructions: List<String>? = null

    @JsonField(name = ["external_content_id"])
    var externalContentId: String? = null

    @JsonField
    var category: String? = null

    @JsonField
    var source: String? = null

    @JsonField
    var deleted: Int = 0
}
