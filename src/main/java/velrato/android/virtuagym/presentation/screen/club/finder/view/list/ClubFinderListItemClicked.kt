/*
 * Event wrapping the tapped club row, emitted by the list view holder.
 */
package velrato.android.virtuagym.presentation.screen.club.finder.view.list

class ClubFinderListItemClicked(val clubFinderListItem: ClubFinderListItem)
