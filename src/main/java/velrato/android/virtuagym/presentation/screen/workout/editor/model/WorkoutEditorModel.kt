/*
 * Holds the injected stores the editor uses and the workout loaded through retrieveElraLor, which
 * must emit before elraLor is read. deleteActivities turns editor rows into activity deletions and
 * joins them into one Single.
 */
package velrato.android.virtuagym.presentation.screen.workout.editor.model

import velrato.android.activity_core.domain.db.activity.ActivityDataMapper
import velrato.android.activity_core.domain.db.activity.ActivityRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorDataMapper
import velrato.android.activity_core.domain.db.elralor.ElraLorEquipmentRepository
import velrato.android.activity_core.domain.db.elralor.ElraLorRepository
import velrato.android.activity_core.domain.model.activity.ActivityDurationCalculator
import velrato.android.activity_core.domain.model.elralor.ElraLor
import rx.Single
import javax.inject.Inject

/**
 * The workout (plan definition) being edited and the stores it is read from and written to.
 */
class WorkoutEditorModel @Inject constructor() {

    @Inject lateinit var elraLorRepository: ElraLorRepository
    @Inject lateinit var activityRepository: ActivityRepository
    @Inject lateinit var activityDataMapper: ActivityDataMapper
    @Inject lateinit var elraLorDataMapper: ElraLorDataMapper
    @Inject lateinit var elraLorEquipmentRepository: ElraLorEquipmentRepository
    @Inject lateinit var activityDurationCalculator: ActivityDurationCalculator

    // Set by retrieveElraLor; reading it before the first load throws.
    lateinit var elraLor: ElraLor

    /**
     * The field is set inside map, so it only changes once a subscriber runs the Single and it
     * emits.
     */
    fun retrieveElraLor(localId: Long): Single<ElraLor> =
        elraLorRepository.findByLocalId(localId).map { loaded ->
            elraLor = loaded
            loaded
        }

    /**
     * Deletes the activities of the given editor rows; emits how many were deleted once all are
     * done. Synced activities are only flagged deleted, local ones are removed.
     */
    fun deleteActivities(items: List<Any>): Single<Int> {
        // Rows of other types, and rows whose activity is null, are dropped, e.g. two activity
        // rows and a day row give two deletions.
        val activities = items.mapNotNull { (it as? WorkoutEditorActivityItem)?.activity }
        if (activities.isEmpty()) {
            // With nothing to delete, 0 is emitted at once and the stores are not touched.
            return Single.just(0)
        }
        val deletions = activities.map { ActivityDataMapper.updateOrDelete(it) }
        // The zipper ignores the emitted values and reports the list size once every deletion has
        // emitted; one failing deletion fails the whole Single.
        return Single.zip(deletions) { deletions.size }
    }
}
