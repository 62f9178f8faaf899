/*
 * Reads the subscribed content rows of one content type and maps each row to a SubscribedContent
 * through the injected mapper.
 */
package velrato.android.common.domain.db.clubsubscribedcontent

import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.domain.UserDetails
import velrato.android.common.domain.model.clubsubscribedcontent.ClubSubscribedContentMapper
import velrato.android.common.domain.model.clubsubscribedcontent.SubscribedContent
import velrato.android.common.domain.model.clubsubscribedcontent.SubscribedContentType
import javax.inject.Inject

class ClubSubscribedContentRepository @Inject constructor() : Repository<SubscribedContent>() {
    @Inject lateinit var mapper: ClubSubscribedContentMapper
    @Inject lateinit var userDetails: UserDetails

    /**
     * Selects every column where content_type equals the type's technical value and groups by
     * content_club_club_Id, so the result holds one row per content club id. For the other
     * columns, SQLite returns the values of one row from each group.
     */
    fun getSubscribedContentByType(contentType: SubscribedContentType): ArrayList<SubscribedContent> {

        val query = SqlQueryBuilder()
            .selectAll()
            .from(ClubSubscribedContentTable.tableName)
            .where(ClubSubscribedContentTable.contentTypeColumn)
            .whereEquals(contentType.getTechnicalValue())
            .groupBy(ClubSubscribedContentTable.contentClubIdColumn)
            .build()

        return queryMapped(query.sql, mapper)
    }
}
