/*
 * Records the remote id, url id and optional image received for a local food definition and sets
 * dirty to 0, updating the row that matches the definition's local id.
 */
package velrato.android.common.domain.db.fooddefinition.operation

import android.content.ContentValues
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.model.fooddefinition.FoodDefinition

internal class SetRemoteDefinitionId(val localFoodDefinition: FoodDefinition, val remoteId: String, val urlId: String, val image: String?) : AsyncDatabaseTransaction() {

    override fun countRows(): Int {
        var rowCount = 0
        // An empty remote id skips the update and returns 0.
        if (remoteId.isNotEmpty()) {
            val contentValues = ContentValues()
            contentValues.put("id", remoteId)
            contentValues.put("url_id", urlId)
            contentValues.put("dirty", 0)

            image?.let {
                // A null or blank image leaves the stored image unchanged.
                if (it.isNotBlank()) {
                    contentValues.put("image", it)
                }
            }

            val itemId = localFoodDefinition.localId
            rowCount = database.update(
                "food_definition", contentValues,
                buildEntityIdSelection("_id", itemId),
                itemId.toLongArgs()
            )
        }

        return rowCount
    }
}
