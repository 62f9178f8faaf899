/*
 * Holds a mutable ListItem list for this interactor, and the list starts empty.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.common.presentation.adapter.ListItem
import javax.inject.Inject

class ActivityDiaryDayMoveInteractor @Inject constructor() {

    var items: MutableList<ListItem> = arrayListOf()
}
