package velrato.android.common.domain.db.foodinstance

import android.content.ContentValues
import velrato.android.common.data.db.DataMapper
import velrato.android.common.data.db.operation.AsyncDatabaseTransaction
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodinstance.FoodInstanceMapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoodInstanceDataMapper @Inject constructor() : DataMapper() {

    /**
     * Field injection: the mapper is usable only after injection runs, and the closures read it
     * through this property.
     */
    @Inject
    lateinit var foodInstanceMapper: FoodInstanceMapper

    /**
     * Points the stored instance at the definition's local row (found again by its remote id), so
     * later lookups by local id find it; the instance object is updated as well.
     */
    suspend fun applyDefinitionLocalIdCorrection(foodInstance: FoodInstance, definition: FoodDefinition) = withContext(Dispatchers.IO) {
        val definitionLocalId = definition.localId ?: return@withContext
        object : AsyncDatabaseTransaction() {
            override fun countRows(): Int {
                val values = ContentValues()
                values.put("local_food_id", definitionLocalId)
                return database.update(FoodInstanceTable.TABLE_NAME, values, "_id = ?", arrayOf(foodInstance.localId.toString()))
            }
        }.executeSuspend()
        foodInstance.definitionLocalId = definitionLocalId
    }

    /** Removes every stored food instance except those whose local id is kept (none when empty). */
    suspend fun deleteAll(keptLocalIds: List<Long>) = withContext(Dispatchers.IO) {
        object : AsyncDatabaseTransaction() {
            override fun countRows(): Int {
                if (keptLocalIds.isEmpty()) return database.delete(FoodInstanceTable.TABLE_NAME, null, null)
                val placeholders = keptLocalIds.joinToString(",") { "?" }
                return database.delete(
                    FoodInstanceTable.TABLE_NAME,
                    "_id NOT IN ($placeholders)",
                    keptLocalIds.map { it.toString() }.toTypedArray(),
                )
            }
        }.executeSuspend()
    }

}
