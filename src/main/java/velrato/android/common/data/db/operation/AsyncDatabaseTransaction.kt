package velrato.android.common.data.db.operation

import rx.SingleSubscriber

abstract class AsyncDatabaseTransaction : AsyncDatabaseOperation<Int>() {
    final override fun perform(): Int {
        // If countRows throws, setTransactionSuccessful and endTransaction are skipped and the
        // transaction is left open.
        database.beginTransaction()
        val rowCount = countRows()
        // Must come before endTransaction, or the changes are rolled back.
        database.setTransactionSuccessful()
        database.endTransaction()
        return rowCount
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
