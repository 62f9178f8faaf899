/*
 * Holds one activity's catalogue data as a serializable record and derives display and playback
 * facts from it. Most derived values are lazy and are computed once, on first read, from the
 * constructor fields. Gendered media fields come in pairs. Each lazy media property picks one
 * value of its pair through selectByAvatar, which depends on isFemale. getVideoSource then ranks
 * the video flags to classify the media source.
 */
package velrato.android.activity_core.domain.model.activitydefinition

import velrato.android.activity_core.domain.model.activity.set.SetType
import velrato.android.activity_core.domain.model.activityinstruction.ActivityInstruction
import velrato.android.common.domain.conversion.Duration
import velrato.android.common.domain.model.avatartype.AvatarType
import velrato.android.common.domain.model.difficulty.Difficulty
import java.io.Serializable

data class ActivityDefinition(
        val remoteId: Long,
        val name: String,
        val description: String?,
        val urlId: String,
        val isAddable: Boolean,
        val searchField: String,
        val type: Type,
        val contentType: Int?,
        val difficulty: Difficulty,
        val equipment: String?,
        val equipmentKeys: List<String>?,
        val primaryMuscleGroups: String?,
        val primaryMuscleGroupKeys: List<String>?,
        val secondaryMuscleGroups: String?,
        val secondaryMuscleGroupKeys: List<String>?,
        val duration: Duration,
        val maleVideoFileName: String?,
        val femaleVideoFileName: String?,
        val maleStillFileName: String?,
        val femaleStillFileName: String?,
        val maleThumbId: String?,
        val femaleThumbId: String?,
        val order: Int,
        val gpsTrackable: Int,
        val met: Float,
        val clubId: Long?,
        val isProOnly: Boolean,
        val usesWeights: Boolean,
        val readOnly: Boolean,
        val isClass: Boolean,
        val hasDistance: Boolean,
        val has3dAnimation: Boolean,
        val avatarRotation: Float?,
        val avatarScale: Float?,
        val isYogaActivity: Boolean,
        val isStandingAnimation: Boolean,
        val setType: SetType,
        val repsInSets: List<Int>?,
        val secondsInSets: List<Int>?,
        val restAfterSets: List<Int>?,
        val restPeriodAfterExercise: Int,
        val maleYoutubeId: String?,
        val femaleYoutubeId: String?,
        val avatarType: AvatarType,
        var instructions: List<ActivityInstruction>,
        val externalVideoId: String?,
        val category: ActivityCategory?,
        val deleted: Boolean
) : Serializable {

    // Set eagerly at construction, so it is ready before any lazy media property calls
    // selectByAvatar.
    val isFemale: Boolean = avatarType == AvatarType.FEMALE
    // Strips everything except ASCII letters, digits and spaces, then collapses runs of spaces
    // into one. For example, "Push-Up  (wide)" becomes "PushUp wide". Leading or trailing spaces
    // are kept.
    val nameSafe by lazy { name.replace("[^A-Za-z0-9 ]".toRegex(), "").replace(" +".toRegex(), " ") }
    val hasDuration by lazy { duration.totalSeconds > 0 }
    val videoFileName by lazy { selectByAvatar(femaleVideoFileName, maleVideoFileName) }
    val youtubeId by lazy { selectByAvatar(femaleYoutubeId, maleYoutubeId) }
    val thumbId by lazy { selectByAvatar(femaleThumbId, maleThumbId) }
    val stillId by lazy {
        val stillFileName = selectByAvatar(femaleStillFileName, maleStillFileName)

        // Falls back to a fixed default image path when the chosen still name is null or empty, so
        // stillId is never null.
        if (stillFileName.isNullOrEmpty()) {
            "/images/default-act-image.jpg"
        } else {
            stillFileName
        }
    }

    val hasRestPeriodAfterExercise by lazy { restPeriodAfterExercise > 0 }

    // True when either gender's id is set, whatever the avatar. youtubeId still resolves to the id
    // that is set, because an empty first option falls through to the second.
    val hasYoutubeVideo by lazy { (maleYoutubeId.isNullOrEmpty() && femaleYoutubeId.isNullOrEmpty()).not() }
    val hasVirtuagymVideo by lazy { (maleVideoFileName.isNullOrEmpty() && femaleVideoFileName.isNullOrEmpty()).not() }
    val hasVideo by lazy { hasVirtuagymVideo || hasYoutubeVideo }
    // Evaluated once, so it reflects the instructions list held at first read even though the
    // property can be reassigned.
    val hasInstructions by lazy { instructions.isNotEmpty() }

    val isTypeCardio by lazy { type == Type.CARDIO }
    val isTypeStrength by lazy { type == Type.STRENGTH }

    // A cardio activity runs on a clock; a strength activity counts reps unless its sets are in seconds.
    val usesReps by lazy { setType == SetType.REPS }
    val usesClock by lazy { isTypeCardio || setType == SetType.SECONDS }

    // Evaluated eagerly during construction, which forces hasVideo and isTypeCardio. It must stay
    // below those lazy declarations, because their delegates are created in declaration order.
    val isCardioWithoutVideo = isCardio() && !hasVideo

    fun hasRestAfterSetAt(i: Int): Boolean {
        // With three entries, index 2 gives true and index 3 gives false. A null or empty list
        // gives false for every index.
        return !(restAfterSets.isNullOrEmpty() || i >= restAfterSets.size)
    }

    // Uses the second option when the first is empty, or when the avatar is not female and the second is set.
    fun selectByAvatar(firstOption: String?, secondOption: String?): String? =
            when {
                // The shown callers pass the female value first. For a non-female avatar, "f.mp4"
                // and "m.mp4" yield "m.mp4", and "f.mp4" with null yields "f.mp4". For a female
                // avatar with both values set, the result is "f.mp4".
                firstOption.isNullOrEmpty() || (!isFemale && !secondOption.isNullOrEmpty()) -> secondOption
                else -> firstOption
            }

    fun hasVirtuagymVideo(): Boolean = hasVirtuagymVideo
    fun hasYoutubeVideo(): Boolean = hasYoutubeVideo
    fun isCardio(): Boolean = isTypeCardio
    fun isStrength(): Boolean = isTypeStrength
    fun isTimeBased(): Boolean = usesClock
    // Describes which kind of video or image source this activity uses.
    fun getVideoSource(): String {
        // The first matching branch wins, so an activity with both a file video and a YouTube id
        // reports "virtuagym_video". A null clubId counts as zero and gives "virtuagym_static".
        return when {
            hasVirtuagymVideo() -> "virtuagym_video"
            hasYoutubeVideo() -> "custom_video"
            (clubId ?: 0L) > 0 -> "custom_static"
            else -> "virtuagym_static"
        }
    }

    enum class GpsTrackableType(val value: Int) {
        DEFAULT(1),
        RUNNING(2)
    }

    companion object
}
