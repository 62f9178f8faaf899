/*
 * Wraps the interactor's data mapper as a suspend (Activity) -> Unit, so that marking an activity
 * deleted can be passed wherever such a step is taken.
 */
package velrato.android.features.connections.domain.model.googlefit

import velrato.android.activity_core.domain.model.activity.Activity

internal class GoogleFitActivityDeletionMarker(
    private val interactor: GoogleFitActivityInteractor
) : suspend (Activity) -> Unit {

    override suspend fun invoke(activity: Activity) {
        // Marks the stored activity as deleted instead of removing its row.
        interactor.activityDataMapper.markAsDeleted(activity)
    }
}
