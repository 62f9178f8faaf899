/*
 * Runs the query text from a SqlQueryBuilder.SqlQuery without bind arguments and passes the
 * resulting Cursor to a subscriber, or null to onError when its count is negative.
 */
package velrato.android.common.data.db.operation

import android.database.Cursor
import velrato.android.common.data.db.SqlQueryBuilder
import rx.SingleSubscriber

class SelectDatabaseOperation(val sqlQuery: SqlQueryBuilder.SqlQuery) : AsyncDatabaseOperation<Cursor>() {
    /**
     * Nothing here closes the returned Cursor.
     */
    override fun perform(): Cursor = database.rawQuery(sqlQuery.query, null)

    override fun deliverResult(result: Cursor, subscriber: SingleSubscriber<in Cursor>) {
        if (result.count >= 0) {
            subscriber.onSuccess(result)
        } else {
            subscriber.onError(null)
        }
    }
}
