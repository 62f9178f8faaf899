/*
 * Fetches food definitions for a barcode from the requester's food definition API and maps the
 * response into a list. FoodDefinitionRequester.findByBarcode runs it on Dispatchers.IO through
 * withContext.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.extensions.mapResponseList
import kotlinx.coroutines.CoroutineScope

internal class FoodDefinitionByBarcodeRequest(
    private val requester: FoodDefinitionRequester,
    private val barcode: String
) : suspend (CoroutineScope) -> List<FoodDefinition> {

    /**
     * The scope is unused. The call reads the requester's lateinit fields, so they must already be
     * injected.
     */
    override suspend fun invoke(scope: CoroutineScope): List<FoodDefinition> =
        requester.retrofitApiClient.foodDefinitionApi.findByBarcode(barcode)
            .mapResponseList(requester.foodDefinitionMapper)
}
