/*
 * Reads food definitions from the local food_definition table, or by remote id, on the IO
 * dispatcher, and builds portion lists from the portion repository. A definition found by remote
 * id is handed to the instance data mapper so the food instance's local definition id gets
 * corrected. The companion helpers take the repository as an argument to reach its injected
 * collaborators, which must be injected before any call.
 */
package velrato.android.common.domain.db.fooddefinition

import velrato.android.common.data.db.SqlQueryBuilder
import velrato.android.common.data.db.operation.SelectDatabaseOperation
import velrato.android.common.domain.db.foodinstance.FoodInstanceDataMapper
import velrato.android.common.domain.db.foodportion.FoodPortionRepository
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import velrato.android.common.domain.model.foodinstance.FoodInstance
import velrato.android.common.domain.model.foodportion.FoodPortion
import velrato.android.logging.Logger
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FoodDefinitionRepository @Inject constructor() {

    @Inject lateinit var mapper: FoodDefinitionMapper
    @Inject lateinit var foodPortionRepository: FoodPortionRepository
    @Inject lateinit var foodInstanceDataMapper: FoodInstanceDataMapper

    /**
     * Returns null when no row has that _id; limit(1) keeps the cursor to at most one row, which
     * firstOrNull then takes.
     */
    suspend fun findByLocalIdAsync(localId: Long): FoodDefinition? = withContext(Dispatchers.IO) {
        val query = SqlQueryBuilder().apply {
            from("food_definition")
            where("_id")
            whereEquals(localId)
            limit(1)
        }.build()

        val cursor = SelectDatabaseOperation(query).executeSuspend()
        return@withContext mapper.fromCursorToList(cursor).firstOrNull()
    }

    companion object {
        suspend fun applyCorrectionAndRetry(
            repository: FoodDefinitionRepository, foodInstance: FoodInstance
        ): FoodDefinition? {
            // A null, empty or whitespace-only remote id is logged and returns null without
            // touching the database.
            val remoteId = foodInstance.definitionRemoteId?.takeIf { it.isNotBlank() }
            if (remoteId == null) {
                logMissingDefinition(foodInstance)
                return null
            }

            // The query object is passed as the withContext block, so the remote-id lookup runs on
            // the IO dispatcher.
            val definition = withContext(
                Dispatchers.IO,
                FoodDefinitionWithPortionsByRemoteIdQuery(repository, remoteId)
            )
            if (definition != null) {
                Logger.d("Food Definition - name: ${definition.name} | local id : ${definition.localId} | remote id : ${definition.remoteId} | type : ${definition.type} | club id : ${definition.clubId} | user id owner : ${definition.userIdOwner}")
                Logger.log("Log - apply food instance local definition id correction")
                // The correction is applied only when a definition was found, and that same
                // definition is returned.
                repository.foodInstanceDataMapper.applyDefinitionLocalIdCorrection(foodInstance, definition)
                return definition
            }

            logMissingDefinition(foodInstance)
            return null
        }

        suspend fun findPortionsByLocalIdAsync(
            localId: Long, repository: FoodDefinitionRepository
        ): List<FoodPortion> {
            val portions = repository.foodPortionRepository.findByDefinitionLocalIdAsync(localId)
            // a fixed gram / ml portion always comes first
            val gramPortion = FoodPortion(FoodPortion.GRAM_PORTION_ID, "gram / ml", 1, 50.0, "gram / ml", false, false)
            // The result size is the stored portions plus one, so three stored portions give four.
            return (listOf(gramPortion) + portions).toMutableList()
        }

        /**
         * Both null paths of applyCorrectionAndRetry call this to record which instance lacked a
         * definition.
         */
        fun logMissingDefinition(foodInstance: FoodInstance) {
            val localId = foodInstance.definitionLocalId
            val remoteId = foodInstance.definitionRemoteId
            Logger.log("Food Definition null - food instance: instance remote id ${foodInstance.remoteId} | instance day ${foodInstance.day.format()} | definition local id $localId | definition remote id ${remoteId}")
        }

    }
}
