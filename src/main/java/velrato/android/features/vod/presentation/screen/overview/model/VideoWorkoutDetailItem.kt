package velrato.android.features.vod.presentation.screen.overview.model

import velrato.android.common.domain.conversion.Duration
import java.io.Serializable

/**
 * Serializable so the item can be passed as a whole in a Bundle or Intent.
 */
class VideoWorkoutDetailItem(
    val id: Long,
    val videoId: Long,
    val thumbUrl: String,
    val highlighted: Boolean,
    val title: String,
    val level: String,
    val duration: Duration,
    val intensity: Int,
    val categoryText: String,
    val firstLine: String,
    val secondLine: String,
    val thirdLine: String,
    /** The activity definition a planned or logged video is stored as; club videos are their own. */
    val activityDefinitionId: Long = id,
    val requiresPro: Boolean = false,
) : Serializable
