package velrato.android.ui.activity.presentation.screen.activity.player.model

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import javax.inject.Inject

/**
 * Reads the activity infos the player shows. [startTime] is when the current query began, so the
 * zip of its results can log how long the query took.
 */
class ActivityPlayerRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    var startTime: Long = System.currentTimeMillis()
}
