/*
 * Wraps one diary item and its select interactor as a suspend function value. A coroutine can be
 * launched with it, and when it runs it marks that item deleted through interactor.markDeleted.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend step that marks a single selected diary item as deleted.
 */
internal class LinkedActivityDeleteMarker(
    val item: ActivityDiaryDayItem,
    val interactor: ActivityDiaryDaySelectInteractor
) : suspend (CoroutineScope) -> Unit {

    /**
     * The scope argument goes unused; deletion is delegated entirely to the interactor's static
     * markDeleted for the captured item.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        interactor.markDeleted(item)
    }
}
