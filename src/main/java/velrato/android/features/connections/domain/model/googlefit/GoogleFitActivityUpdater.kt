/*
 * Wraps the data mapper's update as a suspend (Activity) -> Unit, the same shape as the deletion
 * marker, so that GoogleFitDatabaseChangesApplier can run either step on a stored activity.
 */
package velrato.android.features.connections.domain.model.googlefit

import velrato.android.activity_core.domain.model.activity.Activity

internal class GoogleFitActivityUpdater(
    private val interactor: GoogleFitActivityInteractor
) : suspend (Activity) -> Unit {

    override suspend fun invoke(activity: Activity) {
        // Writes the activity's changes to the database; the null second argument is passed as it
        // is.
        interactor.activityDataMapper.updateActivityAsync(activity, null)
    }
}
