/*
 * Turns player items into one Single of their activity infos by querying the repository once per
 * item local id and combining the results in item order.
 */
package velrato.android.ui.activity.presentation.screen.activity.player.model

import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfoRepository
import velrato.android.common.extensions.RxJavaExtensionsUtils
import velrato.android.common.presentation.navigation.flowconfig.ActivityPlayerItem
import velrato.android.logging.Logger
import javax.inject.Inject
import rx.Single

/**
 * Reads the activity infos the player shows. [startTime] is when the current query began, so the
 * zip of its results can log how long the query took.
 */
class ActivityPlayerRetrieveInteractor @Inject constructor() {

    @Inject
    lateinit var activityInfoRepository: ActivityInfoRepository

    var startTime: Long = System.currentTimeMillis()

    /** The infos of [items] in their order, one query per item, zipped into one list. */
    fun retrieve(items: List<ActivityPlayerItem>): Single<List<ActivityInfo>> {
        // This is reset on each call, so the logged time runs from this call to success, not from
        // subscription.
        startTime = System.currentTimeMillis()
        val queries = items.map { activityInfoRepository.findByActivityLocalIdSingle(it.localId) }
        // The message is logged only on success, and an error passes through without a log line.
        return RxJavaExtensionsUtils.combineSingles(queries).doOnSuccess {
            Logger.recordMessage("Activity player infos loaded in " + (System.currentTimeMillis() - startTime) + " ms")
        }
    }
}
