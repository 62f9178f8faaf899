/*
 * Wraps one diary day item as an Rx Func1, so a stream of nullable Ints can be mapped onto that
 * fixed item.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.ui.activity.presentation.screen.activity.diary.day.model.ActivityDiaryDayItem

import rx.functions.Func1

class ActivityDiaryDayItemFunc(
    val item: ActivityDiaryDayItem,
    val type: Int
) : Func1<Int?, ActivityDiaryDayItem> {

    /**
     * The argument is ignored, null included, and every type value yields the stored item.
     */
    override fun call(integer: Int?): ActivityDiaryDayItem {
        when (type) {
            0 -> return item
            else -> return item
        }
    }
}
