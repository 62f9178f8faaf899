/*
 * Acts as the block passed to coroutineScope. It starts the on-demand and club loads for one diary
 * day's activity group as async children of the given scope, then returns their combined results.
 */
package velrato.android.virtuagym.presentation.screen.diary.overview.model

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

class DiaryVideoWorkoutItemsLoader(
    private val interactor: DiaryVideoWorkoutItemInteractor,
    private val activityGroup: DiaryDayActivityGroup,
    private val hasMenuActions: Boolean,
) : suspend (CoroutineScope) -> List<DiaryVideoWorkoutItem> {

    // Loads the video-on-demand and club items in parallel and merges them
    override suspend fun invoke(scope: CoroutineScope): List<DiaryVideoWorkoutItem> =
        listOf(
            scope.async {
                // awaitAll keeps the order of the list it is given, so on-demand items come first
                // and club items after. hasMenuActions is passed as canCheckCompleted.
                interactor.getVodDiaryVideoWorkoutItems(
                    activityGroup.vodVideoWorkoutInstanceIds,
                    hasMenuActions,
                    activityGroup.trainingSessionHasHeartRate
                )
            },
            scope.async {
                interactor.getClubDiaryVideoWorkoutItems(
                    activityGroup.clubVideoWorkoutInstanceIds,
                    hasMenuActions,
                    activityGroup.trainingSessionHasHeartRate
                )
            },
        ).awaitAll()
            .flatten()
}
