package velrato.android.common.data.db.operation

import rx.SingleSubscriber

abstract class AsyncDatabaseTransaction : AsyncDatabaseOperation<Int>() {
    final override fun perform(): Int {
        // If countRows throws, setTransactionSuccessful is skipped and the
        // transaction is rolled back.
        database.beginTransaction()
        try {
            val rowCount = countRows()
            // Must come before endTransaction, or the changes are rolled back.
            database.setTransactionSuccessful()
            return rowCount
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Final so every transaction reports its affected row count to the subscriber.
     */
    final override fun deliverResult(result: Int, subscriber: SingleSubscriber<in Int>) {
        subscriber.onSuccess(result)
    }

    /**
     * Override this in a transaction and return the number of rows affected by the transaction.
     *
     * @return the affected row count
     */
    abstract fun countRows(): Int
}
