/*
 * Answers the classes part of an explore search: it loads the interactor's events on the first
 * query and reuses them afterwards, keeps the activity definitions whose name contains the query,
 * and builds one CLASS row per activity under a classes header.
 */
package velrato.android.virtuagym.presentation.screen.search.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.image.loader.ImageQualityPath
import velrato.android.virtuagym.pro.jongpersonaltraining.R
import kotlinx.coroutines.CoroutineScope

// Finds the coming classes whose activity matches the query, one result per activity.
internal class ExploreSearchEventItemsLoader(
    private val interactor: ExploreSearchInteractor,
    private val query: String
) : suspend (CoroutineScope) -> List<ListItem> {

    override suspend fun invoke(scope: CoroutineScope): List<ListItem> {
        // The events are loaded once per interactor and searched on every query.
        val events = interactor.scheduleEvents
            ?: interactor.eventExploreItemInteractor.loadEvents(Int.MAX_VALUE, false).also { interactor.scheduleEvents = it }
        // Events without an activity definition drop out; matching ignores case, so "yoga" finds
        // "Power Yoga", and distinctBy keeps the first definition seen for each remoteId.
        val definitions = events.mapNotNull { it.activityDefinition }
            .filter { it.name.contains(query, ignoreCase = true) }
            .distinctBy { it.remoteId }
        // A missing description becomes an empty string, and every class row gets false as its
        // last flag.
        return interactor.buildResultItems(definitions, {
            ExploreSearchListHeaderItem(interactor.resourceRetriever.getString(R.string.classes), null, true, ExploreSearchListHeaderItem.HeaderType.CLASS)
        }) {
            // The activity id is the parent id: the schedule opens filtered on it.
            ExploreSearchListResultItem(ExploreSearchListHeaderItem.HeaderType.CLASS, ExploreSearchListResultItem.ResultType.CLASS, null, null, it.remoteId,
                interactor.imageLoader.getImageUrl(it.thumbId, ImageQualityPath.ACTIVITY_THUMB_180_180), it.name, "", it.description ?: "", false)
        }
    }
}
