/*
 * Runs the portion queries on the IO dispatcher. Each query is a suspend (CoroutineScope)
 * function, which withContext accepts as its block, and it reads the mapper back from this
 * repository.
 */
package velrato.android.common.domain.db.foodportion

import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.common.domain.model.foodportion.FoodPortionMapper
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads stored food portions.
 */
class FoodPortionRepository @Inject constructor() {

    /**
     * Field injection leaves this unset until the injector runs; as a lateinit, reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mapper: FoodPortionMapper

    /**
     * The portions stored for the definition with this local id, read on the IO dispatcher.
     */
    suspend fun findByDefinitionLocalIdAsync(localFoodDefinitionId: Long): List<FoodPortion> =
        withContext(Dispatchers.IO, FoodPortionsByDefinitionQuery(localFoodDefinitionId, this))
}
