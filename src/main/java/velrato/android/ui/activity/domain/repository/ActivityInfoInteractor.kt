package velrato.android.ui.activity.domain.repository

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activityinfo.ActivityInfo
import rx.Single

import javax.inject.Inject

class ActivityInfoInteractor @Inject constructor() {

    /**
     * Field injection: the mapper is unset until the injector runs, and reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityDataMapper: ActivityDataMapper

    /**
     * Stores the activity of the info (its notes and sets) and emits the number of changed rows.
     */
    fun save(activityInfo: ActivityInfo): Single<Int> = activityDataMapper.updateActivity(activityInfo.activity!!)
}
