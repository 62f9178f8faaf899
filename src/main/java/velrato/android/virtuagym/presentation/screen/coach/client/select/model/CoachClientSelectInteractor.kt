/*
 * Holds the clients picked on the selection screen, in the order they were added.
 */
package velrato.android.virtuagym.presentation.screen.coach.client.select.model

import velrato.android.virtuagym.presentation.adapter.clientlist.model.CoachClientListItem
import java.util.LinkedHashSet
import javax.inject.Inject

class CoachClientSelectInteractor @Inject constructor() {

    var selectedItems = LinkedHashSet<CoachClientListItem>()

    fun deselect(item: CoachClientListItem) {
        item.selected = false
        // Matches by clientId rather than by item equality, so another instance for the same
        // client is also removed, and a new set replaces the old one.
        selectedItems = selectedItems.filterNot { it.clientId == item.clientId }.toCollection(LinkedHashSet())
    }
}
