/*
 * Matches activities by definitionRemoteId alone, in two passes: read list (dailyActivities)
 * against stored list (virtuagymDailyActivity), then stored against read. Updates and deletion
 * marks go through the two small function objects. Insertion goes straight to ActivityDataMapper.
 */
package velrato.android.features.connections.domain.model.googlefit

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.model.activity.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Brings the stored Google Fit activities of a day in line with what was just read: a stored
 * activity of the same definition takes the read values, a stored one that was not read again is
 * marked deleted, and a read one with no stored match is inserted after the day's activities.
 */
internal class GoogleFitDatabaseChangesApplier(
    private val dailyActivities: List<Activity>,
    private val virtuagymDailyActivity: List<Activity>,
    private val interactor: GoogleFitActivityInteractor
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val update = GoogleFitActivityUpdater(interactor)
        val delete = GoogleFitActivityDeletionMarker(interactor)
        val newActivities = mutableListOf<Activity>()
        for (activity in dailyActivities) {
            // firstOrNull takes the first stored activity of that definition. If two read
            // activities share a definition, both overwrite that same stored one, and the later
            // one's values are what stays.
            val stored = virtuagymDailyActivity.firstOrNull { it.definitionRemoteId == activity.definitionRemoteId }
            if (stored == null) {
                newActivities.add(activity)
            } else {
                stored.duration = activity.duration
                stored.steps = activity.steps
                stored.kcal = activity.kcal
                stored.distance = activity.distance
                stored.markModified()
                update(stored)
            }
        }
        for (stored in virtuagymDailyActivity) {
            // A stored activity survives whenever any read activity has its definition, even if it
            // was not the one updated; for example, two stored walking entries both stay when
            // walking is read once.
            if (dailyActivities.none { it.definitionRemoteId == stored.definitionRemoteId }) delete(stored)
        }
        // New activities are inserted only after all updates and deletions, in the order
        // applyOrderForDay returns.
        for (activity in interactor.applyOrderForDay(newActivities)) {
            ActivityDataMapper.insertActivity(activity)
        }
    }
}
