/*
 * Presenter for the note card. It has no logic of its own and only defines the empty view
 * interface that ActivityNoteCard implements.
 */
package velrato.android.ui.activity.presentation.screen.activity.notes.presenter

import androidx.compose.runtime.internal.StabilityInferred

import velrato.android.common.presentation.base.Presenter

import javax.inject.Inject

@StabilityInferred(parameters = 0)
class ActivityNoteCardPresenter @Inject constructor() : Presenter() {

    interface ActivityNoteView
}
