/*
 * Holds the injected mapper and repositories for GpsTrackingPreselectedActivityQuery, which is
 * built with this interactor and invoked with the current coroutine scope.
 */
package velrato.android.ui.activity.presentation.screen.training.gpstracking.model

import kotlinx.coroutines.coroutineScope
import velrato.android.activity_core.domain.db.activitydefinition.ActivityDefinitionRepository
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinition
import velrato.android.activity_core.domain.model.activitydefinition.ActivityDefinitionMapper
import velrato.android.ui.activity.presentation.screen.activity.browser.model.ActivityBrowserItemRepository
import javax.inject.Inject

/**
 * Picks the activity a GPS tracking screen starts with.
 */
class GpsTrackingActivityInteractor @Inject constructor() {

    @Inject
    lateinit var activityDefinitionMapper: ActivityDefinitionMapper

    @Inject
    lateinit var activityBrowserItemRepository: ActivityBrowserItemRepository

    @Inject
    lateinit var activityDefinitionRepository: ActivityDefinitionRepository

    /** The last GPS-tracked activity done, else the first GPS-trackable one. */
    suspend fun getPreselectedActivityForGpsTracking(): ActivityDefinition? = coroutineScope {
        // coroutineScope returns only after every child the query launches has completed, and a
        // failure in one child cancels the rest.
        GpsTrackingPreselectedActivityQuery(this@GpsTrackingActivityInteractor)(this)
    }
}
