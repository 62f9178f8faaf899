package velrato.android.common.domain.db.fooddefinition.operation

import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.logging.Logger

/**
 * Deletes the food definitions that may not be added or edited, belong to club 0, 19922 or 35517
 * and are not referred to by any food instance with a date.
 */
class DeleteUnusedPlatformFoodDefinitions : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        return try {
            // Build where cause
            val whereCause = "_id IN (SELECT DISTINCT d._id FROM food_definition d LEFT JOIN food_instance AS i ON (i.local_food_id = d._id OR i.food_id = d.id) WHERE i.date IS NULL AND allowed_to_add_or_edit = 0 AND club_ID IN (0, 19922, 35517))"

            database.delete("food_definition", whereCause, null)
        } catch (ex: Throwable) {
            Logger.recordException(ex)
            -1
        }
    }
}
