/*
 * Names the two kinds of video content, each with a string key and a title string resource.
 */
package velrato.android.features.vod.presentation.screen.overview.model

import androidx.annotation.StringRes
import velrato.android.virtuagym.pro.jongpersonaltraining.R

enum class VideoWorkoutContentType(
    val type: String,
    @StringRes val titleResId: Int,
) {
    /**
     * Its type key is "vod_video"; the other is "club_video".
     */
    VOD_VIDEO(
        type = "vod_video",
        titleResId = R.string.videos,
    ),
    CLUB_VIDEO(
        type = "club_video",
        titleResId = R.string.video_workouts,
    ),
    ;

    companion object
}
