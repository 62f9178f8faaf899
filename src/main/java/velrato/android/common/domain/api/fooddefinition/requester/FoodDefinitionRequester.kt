package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.data.api.RetrofitApiClient
import velrato.android.common.data.api.requester.ApiRequester
import velrato.android.common.domain.api.fooddefinition.jsonmodel.FoodDefinitionJsonModel
import velrato.android.common.domain.api.fooddefinition.requestbody.FoodDefinitionJsonRequestBody
import velrato.android.common.domain.api.fooddefinition.response.FoodDefinitionApiResponse
import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.domain.model.fooddefinition.FoodDefinitionMapper
import velrato.android.common.domain.sync.CommonSyncTimestampTracker
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Every call runs its request on Dispatchers.IO, so callers may invoke these from the main thread.
 */
class FoodDefinitionRequester @Inject constructor() : ApiRequester() {

    companion object {
        /**
         * The page size of the paged getUsed fetch.
         */
        private const val PAGING_AMOUNT = 200
    }

    /**
     * Field-injected, so it is set only after injection; any call before that throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var foodDefinitionMapper: FoodDefinitionMapper

    @Inject
    lateinit var retrofitApiClient: RetrofitApiClient

    /**
     * Gets a specific FoodDefinition
     * NOTE: returns a list
     */
    suspend fun findByUrlId(foodDefinitionUrlId: String): List<FoodDefinition> =
        withContext(Dispatchers.IO, FoodDefinitionByUrlIdRequest(this, foodDefinitionUrlId))

    /**
     * Search food item based on a search query
     */
    suspend fun findBySearchQuery(
        query: String,
        maxFetchCountOfSearchResults: Int
    ): List<FoodDefinition> =
        withContext(
            Dispatchers.IO,
            FoodDefinitionSearchRequest(this, query, maxFetchCountOfSearchResults)
        )

    /**
     * Returns a list, possibly empty, because the response is mapped as a list.
     */
    suspend fun findByBarcode(barcode: String): List<FoodDefinition> =
        withContext(Dispatchers.IO, FoodDefinitionByBarcodeRequest(this, barcode))

    /**
     * Creates the item when it has no urlId and updates it otherwise; see
     * FoodDefinitionPutRequest.
     */
    suspend fun put(foodDefinition: FoodDefinition) {
        withContext(Dispatchers.IO, FoodDefinitionPutRequest(this, foodDefinition))
    }

    /**
     * Requires a non-null urlId, or it throws before any request is sent.
     */
    suspend fun delete(foodDefinition: FoodDefinition) {
        withContext(Dispatchers.IO, FoodDefinitionDeleteRequest(this, foodDefinition))
    }

    /**
     * Gets the FoodDefinitions that the current user has already used at some point.
     * Meaning: if you started to enter food_items, these would show up here.
     * The result is paged and will be fetched using multiple requests.
     */
    suspend fun getUsed(): List<FoodDefinition> = withContext(Dispatchers.IO) {
        // The last-updated timestamp is read once, so every page of one call uses the same value.
        val options = CommonSyncTimestampTracker.Options.FOOD_DEFINITION
        val lastUpdated = CommonSyncTimestampTracker(options).getLastUpdated()
        // The lambda is called once per page with the offset and limit to request.
        val list = getAllPages<FoodDefinitionJsonModel, FoodDefinitionApiResponse>(PAGING_AMOUNT) { page, limit ->
                retrofitApiClient.foodDefinitionApi.getUsed(
                    updated = lastUpdated,
                    limit = limit,
                    start = (page - 1) * limit
                )
            }
        // Maps all fetched pages together once paging has finished.
        foodDefinitionMapper.toEntities(list)
    }

    /**
     * Gets the ClubFoodDefinitions with all FoodDefinitions of the club.
     */
    suspend fun getClub() =
        withContext(Dispatchers.IO, ClubFoodDefinitionsRequest(this))

    /**
     * Gets the default/base FoodDefinitions.
     */
    suspend fun getBase(publicUrlId: String) =
        withContext(Dispatchers.IO, BaseFoodDefinitionsRequest(this, publicUrlId))

    /**
     * Internal so the put closure in this package can build the request body.
     */
    internal fun toRequestBody(foodDefinition: FoodDefinition): FoodDefinitionJsonRequestBody =
        foodDefinitionMapper.toRequestBody(foodDefinition)
}
