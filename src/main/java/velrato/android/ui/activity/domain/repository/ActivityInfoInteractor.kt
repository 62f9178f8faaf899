package velrato.android.ui.activity.domain.repository

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper

import javax.inject.Inject

class ActivityInfoInteractor @Inject constructor() {

    /**
     * Field injection: the mapper is unset until the injector runs, and reading it before then
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var activityDataMapper: ActivityDataMapper
}
