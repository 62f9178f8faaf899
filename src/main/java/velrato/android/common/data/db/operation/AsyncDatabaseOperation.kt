package velrato.android.common.data.db.operation

import android.database.sqlite.SQLiteDatabase
import velrato.android.common.data.rxjava.OnErrorLogException
import velrato.android.common.injection.CommonInjector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rx.Single
import rx.SingleSubscriber
import rx.schedulers.Schedulers

abstract class AsyncDatabaseOperation<Result> {
    /**
     * Fetched once per operation instance when it is constructed.
     */
    val database: SQLiteDatabase = CommonInjector.applicationComponent.database()

    /**
     * Run the actual database operation.
     *
     * @return the result of the operation
     */
    abstract fun perform(): Result

    /**
     * Converts a perform() result to Single
     */
    @Deprecated("Use execute() instead")
    fun toSingle(): Single<Result> {
        // The subscriber gets nothing unless deliverResult is overridden to call it.
        return Single.create<Result> { subscriber -> deliverResult(perform(), subscriber) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnError(OnErrorLogException())
    }

    /**
     * Override to deliver the result of perform() to the subscriber.
     * You may also perform post-processing on perform() result.
     */
    @Suppress("UNUSED_PARAMETER")
    open fun deliverResult(result: Result, subscriber: SingleSubscriber<in Result>) {
        // Do nothing by default.
    }

    companion object {
        /**
         * A null id selects with IS NULL and needs no bound argument, so pair this with toLongArgs
         * for the same id.
         */
        fun buildEntityIdSelection(entityIdColumnName: String, entityId: Long?) = when (entityId) {
            null -> "$entityIdColumnName IS NULL"
            else -> "$entityIdColumnName = ?"
        }

        /**
         * A null value selects with IS NULL and takes no argument, so pair this with toStringArgs
         * for the same value.
         */
        fun buildColumnSelection(columnName: String, value: String?) = when (value) {
            null -> "$columnName IS NULL"
            else -> "$columnName = ?"
        }

        /**
         * Empty for null so the argument count matches the selection built by
         * buildEntityIdSelection.
         */
        fun toLongArgs(l: Long?) = when (l) {
            null -> emptyArray()
            else -> arrayOf(l.toString())
        }

        /**
         * Empty for null so the argument count matches the selection built by
         * buildColumnSelection.
         */
        fun toStringArgs(s: String?) = when (s) {
            null -> emptyArray()
            else -> arrayOf(s)
        }
    }

    /**
     * Runs perform on the dispatcher given to withContext; deliverResult is not used on this path.
     */
    suspend fun execute() = withContext(Dispatchers.IO) {
        perform()
    }

    suspend fun executeSuspend() = execute()

    suspend operator fun invoke(): Result = execute()

    // The companion's helpers, for the operations that call them as their own.
    fun buildEntityIdSelection(entityIdColumnName: String, entityId: Long?) = Companion.buildEntityIdSelection(entityIdColumnName, entityId)

    fun buildColumnSelection(columnName: String, value: String?) = Companion.buildColumnSelection(columnName, value)

    fun toLongArgs(l: Long?) = Companion.toLongArgs(l)

    @JvmName("toLongArgsOfReceiver")
    fun Long?.toLongArgs() = Companion.toLongArgs(this)

    fun toStringArgs(s: String?) = Companion.toStringArgs(s)
}
