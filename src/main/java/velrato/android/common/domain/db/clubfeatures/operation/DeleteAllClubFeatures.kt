/*
 * Clears the whole club feature table in one AsyncDatabaseTransaction and returns how many rows
 * were removed.
 */
package velrato.android.common.domain.db.clubfeatures.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.db.clubfeatures.ClubFeatureTable

/**
 * Deletes the stored features of every club; the result is the number of rows deleted.
 */
class DeleteAllClubFeatures : AsyncDatabaseTransaction() {
    /**
     * Passing null for both the where clause and its arguments deletes all rows.
     */
    override fun countRows(): Int = database.delete(ClubFeatureTable.TABLE_NAME, null, null)
}
