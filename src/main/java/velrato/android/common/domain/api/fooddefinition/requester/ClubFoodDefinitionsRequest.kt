/*
 * Fetches the club's shared food definitions and maps the Response through the requester's
 * foodDefinitionMapper, returning FoodDefinition entities to the coroutine that runs the block.
 */
package velrato.android.common.domain.api.fooddefinition.requester

import velrato.android.common.domain.model.fooddefinition.FoodDefinition
import velrato.android.common.extensions.mapResponseList
import kotlinx.coroutines.CoroutineScope

/**
 * Sends the club request; the mapped result holds every food definition of the club.
 */
internal class ClubFoodDefinitionsRequest(
    private val requester: FoodDefinitionRequester
) : suspend (CoroutineScope) -> List<FoodDefinition> {

    /**
     * The mapper is read from the requester at call time, so its injection must be done first.
     */
    override suspend fun invoke(scope: CoroutineScope): List<FoodDefinition> =
        requester.retrofitApiClient.foodDefinitionApi.getClub()
            .mapResponseList(requester.foodDefinitionMapper)
}
