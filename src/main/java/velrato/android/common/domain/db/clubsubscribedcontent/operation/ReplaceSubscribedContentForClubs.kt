/*
 * Replaces the stored subscribed content of each given club as an asynchronous database
 * transaction. For each club, its existing rows are first removed by club id, and then each of its
 * subscribed contents is inserted as a new row through the injected mapper.
 */
package velrato.android.common.domain.db.clubsubscribedcontent.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubsubscribedcontent.ClubSubscribedContentTable
import velrato.android.common.domain.model.club.Club
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import velrato.android.common.injection.CommonInjector
import velrato.android.common.injection.component.DaggerDatabaseComponent
import javax.inject.Inject

class ReplaceSubscribedContentForClubs(private val clubs: List<Club>) : AsyncDatabaseTransaction() {
    @Inject lateinit var mapper: ClubSubscribedContentMapper

    init {
        DaggerDatabaseComponent.builder()
        .applicationComponent(CommonInjector.applicationComponent)
        .build().injectReplaceSubscribedContentForClubs(this)
    }

    /**
     * Returns the number of insert calls made, without counting deleted rows. For example, clubs
     * with 3 and 0 subscribed contents give 3, and the second club's old rows are still deleted.
     */
    override fun countRows(): Int {
        var rowCount = 0

        for (club in clubs) {
            // First delete all content row that match the same clubId
            database.delete(ClubSubscribedContentTable.tableName,
                buildEntityIdSelection(ClubSubscribedContentTable.clubIdColumn, club.id), toLongArgs(club.id))

            // Then insert the new ones from the list
            for (content in club.subscribedContents) {
                database.insert(ClubSubscribedContentTable.tableName, null, mapper.toContentValues(content))
                rowCount++
            }
        }
        return rowCount
    }
}
