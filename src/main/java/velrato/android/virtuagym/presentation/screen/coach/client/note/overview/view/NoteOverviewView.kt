/*
 * Calls the notes presenter makes to drive the screen: list, empty state and refresh visibility,
 * note count, member picture, tab tip, and edit options for one note.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.note.overview.view

import velrato.android.virtuagym.presentation.screen.coach.client.note.overview.model.NoteOverViewNoteItem

interface NoteOverviewView {
    fun setNotesAmount(amount: Int)
    fun showNotesList()

    fun showMemberPicture(url: String?)

    fun showNotes(notes: MutableList<NoteOverViewNoteItem>)
    fun hideNotesList()
    fun hideEmptyState()
    fun hideRefreshing()
    fun showEmptyState()
    fun showTabTip()
    fun showEditOptions(item: NoteOverViewNoteItem)
}
