/*
 * Plugs the Google Fit interactor into the SyncTask base: executeSync supplies the work, and
 * sync() from the base wraps it.
 */
package velrato.android.virtuagym.domain.sync.task.googlefit

import velrato.android.common.domain.sync.task.SyncTask
import velrato.android.features.connections.domain.model.googlefit.GoogleFitActivityInteractor
import velrato.android.common.domain.sync.SyncBus
import javax.inject.Inject
import rx.Single

/**
 * Reads the activities of the days since the last Google Fit sync (at most 30) into the diary;
 * emits 0 when Google Fit is not connected.
 */
class GoogleFitSyncTask @Inject constructor() : SyncTask() {

    @Inject lateinit var googleFitActivityInteractor: GoogleFitActivityInteractor

    @Inject lateinit var syncBus: SyncBus

    /**
     * The choice of days is made inside syncLast30Days, not here.
     */
    override fun executeSync(): Single<Number> = googleFitActivityInteractor.syncLast30Days()

    /**
     * Returns sync() for callers that start this task directly.
     */
    fun createSync(): Single<Number> = sync()
}
