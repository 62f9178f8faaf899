/*
 * Writes a list of club events into club_event with one replace per item. The mapper is injected
 * through Dagger when the object is built.
 */
package velrato.android.virtuagym.domain.db.clubevent.operation

import velrato.android.common.data.db.operation.AsyncDatabaseListTransaction
import velrato.android.common.injection.CommonInjector
import velrato.android.virtuagym.data.injection.component.DaggerDatabaseOperationComponent
import velrato.android.virtuagym.domain.db.clubevent.ClubEventTable
import velrato.android.virtuagym.domain.model.clubevent.ClubEvent
import velrato.android.virtuagym.domain.model.clubevent.ClubEventMapper
import javax.inject.Inject

class ReplaceClubEvents(clubEvents: List<ClubEvent>) : AsyncDatabaseListTransaction<ClubEvent>(clubEvents) {

    @Inject
    lateinit var clubEventMapper: ClubEventMapper

    init {

        // Injection runs in init, so clubEventMapper is set before any processItem call.
        DaggerDatabaseOperationComponent.builder().applicationComponent(CommonInjector.applicationComponent).build().injectReplaceClubEvents(this)
    }

    override fun processItem(clubEvent: ClubEvent): Int {

        // replace returns the new row id or -1 on failure, so each stored event counts as 1 and
        // each failed one as 0.
        val result = database.replace(ClubEventTable.tableName, null, clubEventMapper.toContentValues(clubEvent)) > 0
        return if (result) 1 else 0
    }
}
