/*
 * Wraps interactor.getChallengeListItems in the same suspend-closure shape as the other explore
 * search loaders, with the query fixed at construction.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.adapter.ListItem
import kotlinx.coroutines.CoroutineScope

// Searches the club's challenges for the query.
internal class ExploreSearchChallengeItemsLoader(
    private val interactor: ExploreSearchInteractor,
    private val query: String
) : suspend (CoroutineScope) -> List<ListItem> {

    override suspend fun invoke(scope: CoroutineScope): List<ListItem> = interactor.getChallengeListItems(query)
}
