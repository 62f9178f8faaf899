package velrato.android.common.data.db.operation

abstract class AsyncDatabaseListTransaction<ListType>(
    val list: List<ListType>
) : AsyncDatabaseTransaction() {

    /**
     * Sums the row counts of all items in the list.
     *
     * @return the total row count
     */
    final override fun countRows(): Int {
        // An empty list gives a total of zero; each item's count adds to the sum, e.g. counts 2, 0
        // and 3 give 5.
        var rowCount = 0
        list.forEach {
            rowCount += countItem(it)
        }
        return rowCount
    }

    /**
     * Called once per list item, in list order, inside the surrounding transaction.
     */
    /** The rows one item changed; a transaction overrides this or processItem. */
    open fun countItem(item: ListType): Int = processItem(item)

    open fun processItem(item: ListType): Int = 0
}
