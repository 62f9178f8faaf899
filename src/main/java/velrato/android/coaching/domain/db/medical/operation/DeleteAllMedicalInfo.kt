/*
 * Empties the medical info table as one transaction.
 */
package velrato.android.coaching.domain.db.medical.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction

/**
 * Deletes every medical info row (used when the coach's data is cleaned).
 */
class DeleteAllMedicalInfo : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        // A null where clause selects every row of medical_info.
        return database.delete("medical_info", null, null)
    }
}
