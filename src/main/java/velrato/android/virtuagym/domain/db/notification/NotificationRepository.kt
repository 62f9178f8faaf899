/*
 * Counts the notifications that have not been viewed yet and returns the count as an Rx Single.
 * countUnviewed builds a select on the notification table, keeps only rows whose viewed column
 * equals 0, and maps the cursor it gets back to a row count.
 */
package velrato.android.virtuagym.domain.db.notification

import android.database.Cursor
import velrato.android.common.data.db.Repository
import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.virtuagym.domain.model.notification.NotificationMapper
import javax.inject.Inject
import rx.Single

class NotificationRepository @Inject constructor() : Repository<Any>() {
    @Inject lateinit var mapper: NotificationMapper

    companion object {
        fun countUnviewed(): Single<Int> {
            // Rows that MarkAllNotificationsViewed has set to viewed = 1 no longer match this
            // filter, so they drop out of the count.
            val query = SqlQueryBuilder().let { qb ->
                qb.from("notification")
                qb.where("viewed")
                qb.whereEquals(0)
                qb.build()
            }
            // A null cursor and an empty cursor both give 0; for example, three unviewed rows give
            // 3.
            return SelectDatabaseOperation(query).toSingle().map { cursor: Cursor? ->
                if (cursor != null && cursor.count > 0) {
                    cursor.count
                } else {
                    0
                }
            }
        }
    }

}
