/*
 * Runs a caller-supplied SQL string as a raw query without bind arguments and passes the resulting
 * Cursor to a subscriber.
 */
package velrato.android.common.data.db.operation

import android.database.Cursor
import rx.SingleSubscriber

class RawDatabaseOperation(
    val sqlQuery: String
) : AsyncDatabaseOperation<Cursor>() {
    /**
     * Nothing here closes the returned Cursor.
     */
    override fun perform(): Cursor = database.rawQuery(sqlQuery, null)

    override fun deliverResult(result: Cursor, subscriber: SingleSubscriber<in Cursor>) {
        if (result.count >= 0) {
            subscriber.onSuccess(result)
        } else {
            subscriber.onError(null)
        }
    }
}
