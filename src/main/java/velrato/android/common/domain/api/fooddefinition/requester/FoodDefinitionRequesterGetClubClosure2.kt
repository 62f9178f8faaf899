package velrato.android.common.domain.api.fooddefinition.requester

import kotlinx.coroutines.CoroutineScope

/**
 * Sends the club request; invoke returns Unit, so callers receive no data.
 */
internal class FoodDefinitionRequesterGetClubClosure2(
    private val requester: FoodDefinitionRequester
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        requester.retrofitApiClient.foodDefinitionApi.getClub()
    }
}
