/*
 * A stateless predicate object that accepts every ActivityDiaryDayItem, usable wherever a filter
 * is required but every item must be kept.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.presenter

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

internal object TrainingDetailsAcceptAllItemsFilter : (ActivityDiaryDayItem) -> Boolean {

    /**
     * Accepts every item, so mapping through this filter keeps the whole list.
     */
    override fun invoke(item: ActivityDiaryDayItem): Boolean = true
}
