/*
 * Decides the two stages that follow the club download in ClubSyncTask: stage 0 reads every stored
 * club row, and stage 1 starts the club entity downloads only when that read returned at least one
 * club.
 */
package velrato.android.common.domain.sync.task.club

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.db.club.ClubTable
import rx.Single
import rx.functions.Func1

/**
 * Steps used in ClubSyncTask.
 */
class ClubSyncStep(private val syncTask: ClubSyncTask, private val kind: Int) : Func1<Any, Single<*>> {
    override fun call(t: Any): Single<*> {
        when (kind) {
            0 -> {
                return syncTask.clubRepository.queryClubs(
                        SqlQueryBuilder().select().from(ClubTable.TABLE_NAME).build())
            }
            else -> {
                // Only stage 0's output arrives here, so t is the list of clubs read from the club
                // table.
                val clubs = t as List<*>
                return if (clubs.isEmpty()) {
                    // With no stored clubs there is nothing to fetch entities for, so the chain
                    // ends with 0.
                    Single.just(0)
                } else {
                    Single.just(0L).flatMap(syncTask.downloadClubEntities)
                }
            }
        }
    }
}
