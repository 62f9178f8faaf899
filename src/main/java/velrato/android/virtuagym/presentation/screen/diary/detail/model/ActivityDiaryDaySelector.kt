/*
 * Gives an injectable Selector over ListItem values that Inject can build without arguments.
 */
package velrato.android.virtuagym.presentation.screen.diary.detail.model

import velrato.android.common.presentation.adapter.ListItem
import velrato.android.common.presentation.selection.Selector

import javax.inject.Inject

class ActivityDiaryDaySelector @Inject constructor() : Selector<ListItem>()
